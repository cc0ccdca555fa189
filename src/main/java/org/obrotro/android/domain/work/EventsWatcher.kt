/*
 * Collects the link's event stream into the mirror through an EventForwarder, suspending while
 * that collection runs.
 */
package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.link.DesktopLink

internal class EventsWatcher(
    private val link: DesktopLink,
    private val mirror: DesktopMirror,
) {
    suspend operator fun invoke() {
        link.events.collect(EventForwarder(mirror))
    }
}
