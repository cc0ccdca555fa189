package org.obrotro.android.domain.remote.link

import kotlinx.coroutines.delay

// Waits out the delay, clears the pending reconnect job and starts a new attempt.
internal suspend fun DesktopLink.reconnectAfterDelay(delayMs: Long) {
    delay(delayMs)
    // Reached only if the delay was not cancelled; cleared before the next attempt.
    reconnectJob = null
    launchAttempt()
}
