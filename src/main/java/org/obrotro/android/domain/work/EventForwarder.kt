/*
 * Hands each remote event collected from a flow, one at a time, to the mirror's handleEvent,
 * keeping no state of its own.
 */
package org.obrotro.android.domain.work

import kotlinx.coroutines.flow.FlowCollector

import org.obrotro.android.domain.remote.protocol.RemoteEvent

internal class EventForwarder(
    private val mirror: DesktopMirror,
) : FlowCollector<RemoteEvent> {
    override suspend fun emit(value: RemoteEvent) {
        mirror.handleEvent(value)
    }
}
