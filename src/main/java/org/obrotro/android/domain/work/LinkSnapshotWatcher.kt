/*
 * Feeds every snapshot of the link's state into the mirror through a LinkStateCollector bound to
 * this same link.
 */
package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.link.DesktopLink

internal class LinkSnapshotWatcher(
    private val link: DesktopLink,
    private val mirror: DesktopMirror,
) {
    suspend operator fun invoke() {
        link.snapshot.collect(LinkStateCollector(mirror, link))
    }
}
