package org.obrotro.android.ui.settings

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.app.ThemeMode
import org.obrotro.android.domain.remote.RemoteProjectSummary
import org.obrotro.android.domain.work.MirrorState
import org.obrotro.android.domain.work.NotificationPrefs
import org.obrotro.android.domain.work.UnlinkReason
import org.obrotro.android.testing.StandInRule
import org.obrotro.android.testing.until
import org.obrotro.android.ui.theme.ObrotroTheme
import org.obrotro.android.ui.work.WorkViewModel

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    @get:Rule val desk = StandInRule()
    @get:Rule val rule = createComposeRule()

    /** J15: the theme and haptics call back; unpair from the computer card, after its confirm, unlinks the mirror. */
    @Test
    fun themeHapticsAndUnpair() {
        val mirror = desk.paired()
        val work = WorkViewModel(mirror)
        val themes = mutableListOf<ThemeMode>()
        rule.setContent {
            val state by work.state.collectAsState()
            ObrotroTheme { SettingsScreen(state, ThemeMode.System, false, { themes += it }, work::setPreferences, work::unpair, {}, {}, {}, {}, {}, {}, {}) }
        }
        rule.onNodeWithTag("settings.theme.Dark").performClick()
        assertEquals(listOf(ThemeMode.Dark), themes)
        rule.onNodeWithTag("settings.haptics").performClick()
        mirror.until { !it.preferences.haptics }
        rule.onNodeWithText("Computer is online").assertExists()
        rule.onNodeWithTag("settings.unpair").performScrollTo().performClick()
        rule.onNodeWithTag("dialog.confirm").performClick()
        mirror.until { it.unlinked == UnlinkReason.UnpairedHere }
        rule.onNodeWithText("Scan again").assertExists()
    }

    /** J16: a kind switched off, a project muted and quiet hours set reach the prefs. */
    @Test
    fun kindsProjectsAndQuietHours() {
        var prefs by mutableStateOf(NotificationPrefs())
        val state = MirrorState(paired = true, projects = listOf(RemoteProjectSummary("/w/app", "app", "project", 1)))
        rule.setContent { ObrotroTheme { NotificationSettingsScreen(state, prefs, { prefs = it(prefs) }, {}) } }
        rule.onNodeWithTag("notify.failed").performClick()
        rule.onNodeWithTag("notify.project.app").performScrollTo().performClick()
        rule.onNodeWithTag("notify.quiet").performScrollTo().performClick()
        rule.onNodeWithTag("notify.quietStart").performScrollTo().performClick()
        rule.onNodeWithContentDescription("23 hours").performClick()
        rule.onNodeWithTag("notify.timeConfirm").performClick()
        assertEquals(NotificationPrefs(failed = false, mutedProjects = setOf("/w/app"), quietHours = true, quietStart = 23 * 60), prefs)
    }
}
