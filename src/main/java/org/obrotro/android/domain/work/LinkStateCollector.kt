/*
 * Copies each link snapshot into the mirror's state and starts a session refresh when the link
 * turns from unusable to usable.
 */
package org.obrotro.android.domain.work

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import org.obrotro.android.domain.remote.link.DesktopLink
import org.obrotro.android.domain.remote.link.LinkSnapshot

internal class LinkStateCollector(
    private val mirror: DesktopMirror,
    private val link: DesktopLink,
) : FlowCollector<LinkSnapshot> {
    override suspend fun emit(value: LinkSnapshot) {
        // Snapshots from a link the mirror no longer holds are dropped, so they cannot overwrite
        // the current state.
        if (mirror.link !== link) return
        val wasUsable = mirror._state.value.link.isUsable
        mirror._state.update { it.copy(link = value) }
        // Reload the session list once the link becomes usable again
        if (!wasUsable && value.isUsable) {
            // Launched in the mirror's scope, so emit returns without waiting for the refresh.
            mirror.scope.launch { SessionRefresh(mirror)() }
        }
    }
}
