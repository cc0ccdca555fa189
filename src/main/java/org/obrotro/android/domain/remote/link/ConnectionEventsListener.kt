package org.obrotro.android.domain.remote.link

import org.obrotro.android.domain.remote.connection.RemoteConnection

/**
 * Forwards a candidate's connection events to the [DesktopLink].
 *
 * Collects [RemoteConnection.events] for as long as the calling coroutine lives.
 */
internal class ConnectionEventsListener(
    private val connection: RemoteConnection,
    private val link: DesktopLink,
    private val candidate: DesktopLink.Candidate,
) {

    /**
     * Returns only if the events flow completes; otherwise cancel the calling coroutine to stop
     * forwarding.
     */
    suspend fun run() {
        connection.events.collect { event -> link.onConnectionEvent(candidate, event) }
    }
}
