/*
 * Launches MainActivity under Robolectric with a hand-built intent against the desktop that
 * StandInRule supplies. Rule order 0 brings that desktop up before the empty compose rule, which
 * attaches to whichever activity is launched. Each test waits with awaitApp until a tagged node or
 * text of the expected screen appears, and only then asserts. Each scenario is closed by use, so
 * one launch does not carry into the next. This matters in the shortcut test, which launches three
 * activities in a row.
 */
package org.obrotro.android.app

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.testing.StandInRule
import org.obrotro.android.testing.appMirror
import org.obrotro.android.testing.awaitApp
import org.obrotro.android.ui.work.AttachmentReader
import org.obrotro.android.ui.work.PreviewFiles
import org.robolectric.RobolectricTestRunner

/** The app started by an intent: the desktop's pairing link, a share, and the launcher shortcuts. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule(order = 0) val desk = StandInRule()
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * setClass points the intent at MainActivity and keeps its action, data and extras.
     */
    private fun start(intent: Intent): ActivityScenario<MainActivity> = ActivityScenario.launch(intent.setClass(context, MainActivity::class.java))

    @Test
    fun thePairingLinkPairsAndEndsOnTheHomeList() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse(desk.desktop.pairingLink()))).use {
            // Pairing and the first session load must both have finished before the UI checks
            // below mean anything.
            rule.awaitApp { appMirror.state.value.paired && appMirror.state.value.sessionsLoaded }
            // The pairing screen closed itself on the home list, which no longer offers to connect.
            rule.awaitApp { rule.onAllNodesWithTag("pair.address").fetchSemanticsNodes().isEmpty() }
            rule.onNodeWithTag("home.connect").assertDoesNotExist()
        }
    }

    @Test
    fun aCutPairingLinkFromAColdStartSaysItIsInvalid() {
        // This strips the key parameter and its value: for example, ...&key=abc&x=1 becomes
        // ...&x=1. A key placed first after ? has no leading & and would not match.
        val cut = desk.desktop.pairingLink().replace(Regex("&key=[^&]*"), "")
        start(Intent(Intent.ACTION_VIEW, Uri.parse(cut))).use {
            // The message is matched as a substring, so it may sit inside longer text.
            rule.awaitApp { rule.onAllNodesWithText("Invalid invite link", substring = true).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun aShareOpensANewPromptWithItsTextAndFile() {
        // Another app shares through its provider: a content:// Uri, as from the app's own FileProvider here.
        val file = runBlocking { PreviewFiles.write(context, "note.txt", "text/plain", "shared words".toByteArray()) }
        // The share carries both a text and a stream, so one launch checks that each reaches the
        // composer.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "Look at this")
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, AttachmentReader.authority(context), file))
        start(share).use {
            rule.awaitApp { rule.onAllNodesWithTag("composer.input").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithTag("composer.input").assertTextContains("Look at this")
            // The attached file is found through the content description of its remove control,
            // which is built from the file name.
            rule.onNode(hasContentDescription("Remove note.txt")).assertExists()
        }
    }

    @Test
    fun eachShortcutOpensItsScreen() {
        // Each launcher action maps to a tag that only its target screen shows.
        mapOf(
            MainActivity.ACTION_NEW_SESSION to "composer.input",
            MainActivity.ACTION_TASK_BOARD to "board.all",
            MainActivity.ACTION_REMOTE_CONTROL to "remote.unavailable",
        ).forEach { (action, tag) ->
            start(Intent(action)).use {
                rule.awaitApp { rule.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }
            }
        }
    }
}
