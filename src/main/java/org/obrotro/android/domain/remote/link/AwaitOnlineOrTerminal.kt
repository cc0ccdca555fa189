package org.obrotro.android.domain.remote.link

import kotlinx.coroutines.flow.first

import org.obrotro.android.domain.remote.connection.RemoteConnectionState

// Suspends until the connection reports Online or a terminal state.
internal suspend fun awaitOnlineOrTerminal(candidate: DesktopLink.Candidate): RemoteConnectionState =
    candidate.connection.state.first {
        // If the flow completes without a match, first throws NoSuchElementException.
        it == RemoteConnectionState.Online || it in DesktopLink.TERMINAL
    }
