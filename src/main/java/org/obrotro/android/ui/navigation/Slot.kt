/*
 * Targets either an existing session by id or a new session.
 */
package org.obrotro.android.ui.navigation

sealed interface Slot {
    data class Session(val sessionId: String) : Slot
    data class NewSession(val projectCwd: String? = null) : Slot
}
