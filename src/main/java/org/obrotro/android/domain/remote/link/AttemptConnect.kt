package org.obrotro.android.domain.remote.link

import java.util.concurrent.CancellationException

import org.obrotro.android.domain.remote.connection.UnknownPairingException

// Connection failures are logged rather than rethrown; cancellation still
// propagates.
internal suspend fun attemptConnect(candidate: DesktopLink.Candidate, link: DesktopLink) {
    try {
        candidate.connection.connect()
    } catch (error: CancellationException) {
        // Must precede the Throwable catch, which would otherwise swallow coroutine cancellation.
        throw error
    } catch (error: Throwable) {
        // Flag the candidate when any cause in the chain is an UnknownPairingException.
        if (generateSequence(error) { it.cause }.any { it is UnknownPairingException }) {
            // Only ever set here, never cleared, so the logged flag may come from an earlier
            // attempt.
            candidate.unknownPairing = true
        }
        link.options.logger.info(
            "remote link attempt failed",
            mapOf(
                "channel" to candidate.channel.name,
                "unknownPairing" to candidate.unknownPairing,
                "error" to (error.message ?: error::class.simpleName),
            ),
        )
    }
}
