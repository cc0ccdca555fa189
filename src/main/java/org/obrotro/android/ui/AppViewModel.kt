package org.obrotro.android.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.obrotro.android.app.AppContainer
import org.obrotro.android.app.ThemeMode
import org.obrotro.android.domain.work.NotificationPrefs
import org.obrotro.android.ui.navigation.Slot

/**
 * Where the app is — the screens stacked over home, the open session ([Slot]), the drawer, the task
 * board, pairing and remote control — and the app-wide settings of [container].
 */
class AppViewModel(private val container: AppContainer) : ViewModel() {
    /** One state for all of it, so a change never shows half done. */
    data class Place(
        /** Routes over home, last on top: [SETTINGS], [NOTIFICATIONS], `project:<cwd>`, `files:<session>`, `file:<session>:<path>`. */
        val screens: List<String> = emptyList(),
        val slot: Slot? = null,
        val drawer: Boolean = false,
        val board: Boolean = false,
        val pairing: Boolean = false,
        val remote: Boolean = false,
    )

    private val _place = MutableStateFlow(Place())
    val place: StateFlow<Place> = _place.asStateFlow()
    val themeMode: StateFlow<ThemeMode> = container.preferences.themeMode
    val backgroundLink: StateFlow<Boolean> = container.preferences.backgroundLink
    val notifications: StateFlow<NotificationPrefs> = container.preferences.notifications

    /** Opens [screen]: a route (see [Place.screens]) goes over home; anything else is a session id to open. */
    fun show(screen: String) = _place.update {
        if (screen in listOf(SETTINGS, NOTIFICATIONS) || ROUTE.containsMatchIn(screen)) {
            it.copy(screens = it.screens + screen, drawer = false)
        } else {
            it.copy(slot = Slot.Session(screen), screens = it.screens.withoutFiles(), drawer = false, board = false)
        }
    }

    /** Back: the topmost of remote control, pairing, the board, the drawer, a screen over home, the open session. */
    fun pop() = _place.update {
        when {
            it.remote -> it.copy(remote = false)
            it.pairing -> it.copy(pairing = false)
            it.board -> it.copy(board = false)
            it.drawer -> it.copy(drawer = false)
            it.screens.lastOrNull()?.let { top -> top.startsWith("files:") || top.startsWith("file:") } == true -> it.copy(screens = it.screens.dropLast(1))
            it.slot != null -> it.copy(slot = null)
            it.screens.isNotEmpty() -> it.copy(screens = it.screens.dropLast(1))
            else -> it
        }
    }

    fun openDrawer() = _place.update { it.copy(drawer = true) }
    fun closeDrawer() = _place.update { it.copy(drawer = false) }
    fun openBoard() = _place.update { it.copy(board = true, drawer = false) }
    fun closeBoard() = _place.update { it.copy(board = false) }

    /** From the board to the whole list. */
    fun showAllSessions() = _place.update { it.copy(board = false, screens = emptyList(), slot = null) }

    /** A new session in [projectCwd] (null: the conversation project). */
    fun startNewSession(projectCwd: String?) =
        _place.update { it.copy(slot = Slot.NewSession(projectCwd), screens = it.screens.withoutFiles(), board = false, drawer = false) }

    /** The screens without the open session's files, which go with it. */
    private fun List<String>.withoutFiles() = filterNot { it.startsWith("files:") || it.startsWith("file:") }

    fun openPairing() = _place.update { it.copy(pairing = true, drawer = false) }
    fun closePairing() = _place.update { it.copy(pairing = false) }
    fun openRemote() = _place.update { it.copy(remote = true, drawer = false) }
    fun closeRemote() = _place.update { it.copy(remote = false) }

    /** Pairs by the desktop's pairing link (its QR code, opened by the camera app), showing the pairing screen. */
    fun connectDesktop(link: String) {
        openPairing()
        container.mirror.pairByLink(link)
    }

    fun connectDesktopManually(address: String) = container.mirror.pairByAddress(address)

    /** Pairs by invite; a blank or null [relay] is the default one. */
    fun connectDesktopWithCode(code: String, password: String, relay: String?) = container.mirror.pairByInvite(code, password, relay)

    fun setThemeMode(mode: ThemeMode) = container.preferences.setThemeMode(mode)
    fun setBackgroundLink(on: Boolean) = container.preferences.setBackgroundLink(on)
    fun setNotifications(change: (NotificationPrefs) -> NotificationPrefs) = container.preferences.setNotifications(change)

    companion object {
        const val SETTINGS = "settings"
        const val NOTIFICATIONS = "notifications"
        private val ROUTE = Regex("^(project|files|file):")
    }
}
