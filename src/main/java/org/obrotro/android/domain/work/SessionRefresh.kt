package org.obrotro.android.domain.work

private class SessionRefresh(private val mirror: DesktopMirror) {
    /**
     * Wraps refreshSessions so it can run as a launched coroutine body.
     */
    suspend operator fun invoke() {
        mirror.refreshSessions()
    }
}
