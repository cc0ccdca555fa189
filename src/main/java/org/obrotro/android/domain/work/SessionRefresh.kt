package org.obrotro.android.domain.work

/**
 * Wraps the mirror's refreshSessions call as one step that can be launched on its own.
 */
internal class SessionRefresh(private val mirror: DesktopMirror) {
    suspend operator fun invoke() {
        mirror.refreshSessions()
    }
}
