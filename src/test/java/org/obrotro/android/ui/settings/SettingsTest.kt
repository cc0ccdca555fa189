package org.obrotro.android.ui.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.app.*
import org.obrotro.android.domain.work.NotificationPrefs
import org.obrotro.android.domain.work.UnlinkReason
import org.obrotro.android.testing.*
import org.robolectric.Shadows.shadowOf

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

    /** The theme and haptics are kept; unpair from the computer card, after its confirm, unlinks the mirror. */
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

    /** The direct account signs in through its page, whose answer opens the app, and signs out after a confirm. */
    @Test
    fun theDirectAccountSignsInThroughItsPageAndOut() {
        settings()
        rule.onNodeWithTag("settings.signIn").performScrollTo().performClick()
        val page = URL(shadowOf(rule.activity.application).nextStartedActivity.dataString).openConnection() as HttpURLConnection
        val answer = page.apply { instanceFollowRedirects = false }.getHeaderField("Location")
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(rule.activity, Intent(Intent.ACTION_VIEW, Uri.parse(answer)))
        rule.waitFor("Stand-in user")
        rule.onNodeWithTag("settings.signOut").performScrollTo().performClick()
        rule.onNodeWithTag("dialog.confirm").performClick()
        rule.awaitApp { appMirror.state.value.direct == null }
    }

    /** On the notification rules, a kind switched off, a project muted and quiet hours set are kept. */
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
