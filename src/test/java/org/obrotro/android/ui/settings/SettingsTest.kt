package org.obrotro.android.ui.settings

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.app.*
import org.obrotro.android.domain.work.NotificationPrefs
import org.obrotro.android.domain.work.UnlinkReason
import org.obrotro.android.testing.*

/** The settings of the app as it starts, paired with the stand-in and opened from the home drawer. */
@RunWith(AndroidJUnit4::class)
class SettingsTest {
    @get:Rule(order = 0) val desk = StandInRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /** Opens the settings; the app's preferences. */
    private fun settings(): AppPreferences {
        rule.pairApp(desk)
        rule.onNodeWithTag("home.menu").performClick()
        rule.onNodeWithTag("home.settings").performClick()
        return AndroidAppContainer.get(rule.activity).preferences
    }

    /** J15: the theme and haptics are kept; unpair from the computer card, after its confirm, unlinks the mirror. */
    @Test
    fun themeHapticsAndUnpair() {
        val prefs = settings()
        rule.onNodeWithTag("settings.theme.Dark").performClick()
        assertEquals(ThemeMode.Dark, prefs.themeMode.value)
        rule.onNodeWithTag("settings.haptics").performClick()
        rule.awaitApp { !appMirror.state.value.preferences.haptics }
        rule.onNodeWithText("Computer is online").assertExists()
        rule.onNodeWithTag("settings.unpair").performScrollTo().performClick()
        rule.onNodeWithTag("dialog.confirm").performClick()
        rule.awaitApp { appMirror.state.value.unlinked == UnlinkReason.UnpairedHere }
        rule.onNodeWithText("Scan again").assertExists()
    }

    /** J16: on the notification rules, a kind switched off, a project muted and quiet hours set are kept. */
    @Test
    fun kindsProjectsAndQuietHours() {
        val prefs = settings()
        rule.onNodeWithTag("settings.notifications").performScrollTo().performClick()
        rule.onNodeWithTag("notify.failed").performClick()
        rule.onNodeWithTag("notify.project.app").performScrollTo().performClick()
        rule.onNodeWithTag("notify.quiet").performScrollTo().performClick()
        rule.onNodeWithTag("notify.quietStart").performScrollTo().performClick()
        rule.onNodeWithContentDescription("23 hours").performClick()
        rule.onNodeWithTag("notify.timeConfirm").performClick()
        assertEquals(NotificationPrefs(failed = false, mutedProjects = setOf(desk.project.path), quietHours = true, quietStart = 23 * 60), prefs.notifications.value)
    }
}
