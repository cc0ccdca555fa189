package org.obrotro.android.domain.remote.link

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

// Waits, up to the drain timeout, for the candidate's pending requests to
// finish by polling every 50ms, then closes its connection.
internal suspend fun retireCandidate(candidate: DesktopLink.Candidate) {
    withTimeoutOrNull(DESTROY_DRAIN_TIMEOUT_MS) {
        while (candidate.connection.snapshot().pendingRequestCount > 0) {
            delay(50)
        }
    }
    // Reached both after a full drain and after the timeout, so unfinished requests are closed
    // anyway.
    candidate.connection.close()
}
