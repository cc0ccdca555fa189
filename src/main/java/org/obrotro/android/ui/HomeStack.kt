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
                HomeStackSetFilter1(work), app::openDrawer, HomeStackOpenBoard4(app), HomeStackOpenPairing5(app),
                HomeStackOpenRemote6(app), HomeStackCloseDrawer7(app), HomeStackShow8(app),
                onOpenProject = { app.show("project:$it") },
                onOpenSettings = { app.show(AppViewModel.SETTINGS) },
                onNewSession = { app.startNewSession(null) },
                onRefresh = HomeStackRefresh11(work),
                onRefreshProjects = HomeStackRefreshProjects12(work),
                onReconnect = HomeStackReconnect13(work),
                onPairAgain = HomeStackOpenPairing14(app),
                selected = (place.slot as? Slot.Session)?.sessionId.orEmpty(),
            )
        }
        top.startsWith("project:") -> {
            val cwd = top.removePrefix("project:")
            ProjectScreen(cwd, state, work, HomeStackPop17(app), HomeStackShow18(app), { app.startNewSession(cwd) }, HomeStackRefresh20(work))
        }
        top == AppViewModel.SETTINGS -> {
            val themeMode by app.themeMode.collectAsState()
            val backgroundLink by app.backgroundLink.collectAsState()
            val uriHandler = LocalUriHandler.current
            SettingsScreen(
                state, themeMode, backgroundLink,
                HomeStackSetThemeMode21(app), HomeStackSetPreferences22(work), HomeStackUnpair23(work), HomeStackOpenPairing24(app),
                HomeStackPop25(app), HomeStackSetBackgroundLink26(app), HomeStackOpenRemote27(app),
                onOpenNotifications = { app.show(AppViewModel.NOTIFICATIONS) },
                onSignIn = { uriHandler.openUri(AppContainer.signInUrl) },
                onSignOutDirect = HomeStackSignOutDirect30(work),
            )
        }
        else -> {
            val prefs by app.notifications.collectAsState()
            NotificationSettingsScreen(state, prefs, HomeStackSetNotifications31(app), HomeStackPop32(app))
        }
    }
}
