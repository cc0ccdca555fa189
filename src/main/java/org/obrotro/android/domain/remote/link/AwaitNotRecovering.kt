/*
 * Suspends the caller until the connection's state flow emits something other than Recovering,
 * then returns that state.
 */
package org.obrotro.android.domain.remote.link

import kotlinx.coroutines.flow.first

import org.obrotro.android.domain.remote.connection.RemoteConnection
import org.obrotro.android.domain.remote.connection.RemoteConnectionState

/**
 * Waits for the connection's first state that isn't [RemoteConnectionState.Recovering].
 */
internal class AwaitNotRecovering(private val connection: RemoteConnection) {

    suspend fun run(): RemoteConnectionState {
        // If the flow completes having emitted only Recovering, first throws
        // NoSuchElementException rather than returning.
        return connection.state.first { it != RemoteConnectionState.Recovering }
    }
}
