package org.obrotro.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalUriHandler
import org.obrotro.android.app.AppContainer
import org.obrotro.android.domain.work.MirrorState
import org.obrotro.android.ui.home.HomeScreen
import org.obrotro.android.ui.home.ProjectScreen
import org.obrotro.android.ui.navigation.Slot
import org.obrotro.android.ui.settings.NotificationSettingsScreen
import org.obrotro.android.ui.settings.SettingsScreen
import org.obrotro.android.ui.work.WorkViewModel

/** The list side of the app: home in its drawer, or the project, settings or notification rules on top of it. */
@Composable
fun HomeStack(app: AppViewModel, work: WorkViewModel, state: MirrorState, place: AppViewModel.Place) {
    val top = place.screens.lastOrNull { !it.startsWith("file") }
    when {
        top == null -> {
            val filter by work.filter.collectAsState()
            HomeScreen(
                state, filter, work, place.drawer,
                SetFilterRef(work), app::openDrawer, OpenBoardRef(app), HomeOpenPairingRef(app),
                HomeOpenRemoteRef(app), CloseDrawerRef(app), HomeShowRef(app),
                onOpenProject = { app.show("project:$it") },
                onOpenSettings = { app.show(AppViewModel.SETTINGS) },
                onNewSession = { app.startNewSession(null) },
                onRefresh = HomeRefreshRef(work),
                onRefreshProjects = RefreshProjectsRef(work),
                onReconnect = ReconnectRef(work),
                onPairAgain = HomePairAgainRef(app),
                selected = (place.slot as? Slot.Session)?.sessionId.orEmpty(),
            )
        }
        top.startsWith("project:") -> {
            val cwd = top.removePrefix("project:")
            ProjectScreen(cwd, state, work, ProjectPopRef(app), ProjectShowRef(app), { app.startNewSession(cwd) }, ProjectRefreshRef(work))
        }
        top == AppViewModel.SETTINGS -> {
            val themeMode by app.themeMode.collectAsState()
            val backgroundLink by app.backgroundLink.collectAsState()
            val uriHandler = LocalUriHandler.current
            SettingsScreen(
                state, themeMode, backgroundLink,
                SetThemeModeRef(app), SetPreferencesRef(work), UnpairRef(work), SettingsOpenPairingRef(app),
                SettingsPopRef(app), SetBackgroundLinkRef(app), SettingsOpenRemoteRef(app),
                onOpenNotifications = { app.show(AppViewModel.NOTIFICATIONS) },
                onSignIn = { uriHandler.openUri(AppContainer.signInUrl) },
                onSignOutDirect = SignOutDirectRef(work),
            )
        }
        else -> {
            val prefs by app.notifications.collectAsState()
            NotificationSettingsScreen(state, prefs, SetNotificationsRef(app), NotificationsPopRef(app))
        }
    }
}
