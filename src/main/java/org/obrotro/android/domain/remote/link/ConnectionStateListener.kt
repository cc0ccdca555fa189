package org.obrotro.android.domain.remote.link

import org.obrotro.android.domain.remote.connection.RemoteConnection

/**
 * Observes a candidate's [RemoteConnection.state] and forwards it to the [DesktopLink].
 */
internal class ConnectionStateListener(
    private val connection: RemoteConnection,
    private val link: DesktopLink,
    private val candidate: DesktopLink.Candidate,
) {

    suspend fun run() {
        // Forwards states in emission order until cancelled or the flow completes.
        connection.state.collect { state -> link.onConnectionState(candidate, state) }
    }
}
