/*
 * Drives MainActivity end to end against a DesktopStandIn that StandInRule starts. That rule has
 * order 0, so the desktop exists before the activity rule launches the app. Widgets are found by
 * test tag and worked with taps and text input. Each test waits either on the UI with waitFor or
 * on appMirror's state with awaitApp. Most tests pair with pairApp first, then create sessions
 * through the session helper, whose returned id builds tags such as "session.<id>" and
 * "board.waiting.<id>".
 */
package org.obrotro.android.ui.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.app.AndroidAppContainer
import org.obrotro.android.app.MainActivity
import org.obrotro.android.app.ThemeMode
import org.obrotro.android.domain.remote.RemoteSessionStatus
import org.obrotro.android.domain.work.PromptDraft
import org.obrotro.android.testing.*
import org.obrotro.stubs.desktop.DesktopStandIn
import org.robolectric.annotation.Config

/** Home, project, board and pairing screens of the app as it starts, over the desktop stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h900dp")
class HomeScreensTest {
    @get:Rule(order = 0) val desk = StandInRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /** Starts a session of the app with [prompt] in [cwd], waits until its turn leaves it [status]; its id. */
    private fun session(cwd: String?, prompt: String, status: RemoteSessionStatus): String {
        appMirror.startSession(cwd, PromptDraft(prompt))
        // The wait checks title and status together, so it passes only once the turn has reached
        // the expected status. The id is then looked up by title alone, so with two sessions of
        // the same prompt the first one in the list is returned.
        rule.awaitApp { appMirror.state.value.sessions.any { it.title == prompt && it.status == status } }
        return appMirror.state.value.sessions.first { it.title == prompt }.id
    }

    private fun tap(tag: String) = rule.onNodeWithTag(tag).performClick()

    /**
     * The first address has no port and is rejected with an error that names host:port. The real
     * address then puts the phone on the desktop's waiting list. That list's single entry must
     * show the same code as the phone before it is approved.
     */
    @Test fun pairingByAddressShowsTheCodeAndEndsOnTheHomeListOnceApproved() {
        // Approval by the desktop's console.
        val desktop = DesktopStandIn(File(desk.project.parentFile, "console"), logger = QuietLogger).start()
        // This desktop is started by the test rather than by the rule, so it is stopped in finally
        // even when a wait fails.
        try {
            rule.waitFor(hasTestTag("home.connect"))
            tap("home.connect")
            rule.onNodeWithTag("pair.address").performTextInput("no-port")
            tap("pair.connect")
            rule.waitFor(hasTestTag("pair.error") and hasText("host:port", substring = true))
            rule.onNodeWithTag("pair.address").performTextReplacement(desktop.address)
            tap("pair.connect")
            rule.awaitApp { desktop.waitingPhones.value.isNotEmpty() }
            val phone = desktop.waitingPhones.value.values.single()
            rule.waitFor(hasTestTag("pair.code") and hasText(phone.code))
            desktop.decide(phone.phoneId, approve = true)
            rule.waitFor(hasTestTag("home.list"))
        } finally {
            desktop.stop()
        }
    }

    /**
     * Uses the invite of the rule's desktop. After the mismatch error, the password is replaced in
     * the same field and the app pairs without going back to the code step.
     */
    @Test fun aWrongInvitePasswordShowsItsErrorAndTheRightOnePairs() {
        rule.waitFor(hasTestTag("home.connect"))
        tap("home.connect")
        tap("pair.invite")
        rule.onNodeWithTag("invite.code").performTextInput(desk.desktop.invite.code)
        tap("invite.next")
        rule.onNodeWithTag("invite.password").performTextInput("wrong")
        tap("invite.connect")
        rule.waitFor(hasTestTag("invite.error") and hasText("password doesn't match", substring = true))
        rule.onNodeWithTag("invite.password").performTextReplacement(desk.desktop.invite.password)
        tap("invite.connect")
        rule.waitFor(hasTestTag("home.list"))
    }

    @Test fun aStatusFilterAndASearchNarrowTheListAndAProjectOpensItsScreen() {
        rule.pairApp(desk)
        // The two sessions differ on every filter used here: one is in the project folder and
        // waiting for input, the other has no folder and is completed.
        val waiting = session(desk.project.path, "ask me first", RemoteSessionStatus.WaitingInput)
        val done = session(null, "list the folder", RemoteSessionStatus.Completed)
        tap("filter.Waiting")
        rule.onNodeWithTag("session.$waiting").assertExists()
        rule.onNodeWithTag("session.$done").assertDoesNotExist()
        tap("filter.All")
        tap("home.search")
        // "LIST" finds "list the folder", so the search ignores case.
        rule.onNodeWithTag("home.query").performTextInput("LIST")
        rule.onNodeWithTag("session.$done").assertExists()
        rule.onNodeWithTag("session.$waiting").assertDoesNotExist()
        // No match offers to clear the filters, which brings every session back.
        rule.onNodeWithTag("home.query").performTextInput("zz")
        rule.onNodeWithText("Clear filters").performClick()
        rule.onNodeWithTag("session.$waiting").assertExists()
        // The project filter hides the session that was started without a folder.
        tap("filter.Project")
        rule.onNodeWithTag("session.$done").assertDoesNotExist()
        tap("filter.Project") // a second tap lets both kinds through
        rule.onNodeWithTag("session.$done").assertExists()
        tap("home.menu")
        tap("home.projects")
        // Project tags are keyed by the full project path, on both the projects list and the
        // project screen.
        tap("projects.${desk.project.path}")
        rule.onNodeWithTag("project.${desk.project.path}").assertExists()
        rule.onNodeWithTag("session.$waiting").assertExists()
    }

    @Test fun aSessionRowPinsRenamesAndDeletes() {
        rule.pairApp(desk)
        val id = session(null, "list the folder", RemoteSessionStatus.Completed)
        // Every action goes through the row's overflow menu, which is tagged by the session id.
        fun menu(item: String) {
            tap("session.menu.$id")
            rule.onNodeWithText(item).performClick()
        }
        menu("Pin")
        rule.waitFor(hasContentDescription("Pinned"))
        menu("Rename")
        rule.onNodeWithTag("dialog.input").performTextReplacement("Renamed")
        tap("dialog.save")
        rule.waitFor("Renamed")
        menu("Delete")
        tap("dialog.confirm")
        // The test waits until no node carries the tag, since removing the row from the list may
        // take a moment after the confirm.
        rule.awaitApp { rule.onAllNodesWithTag("session.$id").fetchSemanticsNodes().isEmpty() }
    }

    @Test fun theBoardGroupsSessionsAndDeletesOne() {
        rule.pairApp(desk)
        val waiting = session(desk.project.path, "ask me first", RemoteSessionStatus.WaitingInput)
        val done = session(null, "list the folder", RemoteSessionStatus.Completed)
        tap("home.menu")
        tap("home.board")
        rule.onNodeWithTag("board.waiting.$waiting").assertExists()
        rule.onNodeWithTag("board.stopped.$done").assertExists()
        rule.onNodeWithText("No tasks running").assertExists()
        tap("board.stopped.$done.menu")
        rule.onNodeWithText("Delete").performClick()
        tap("dialog.confirm")
        rule.waitFor("Nothing stopped yet")
        rule.onNodeWithTag("board.waiting.$waiting").assertExists()
    }

    /** The unlinked state. */
    @Test fun unpairedHereTheCachedSessionsStayReadOnlyAndThePillPairsAgain() {
        rule.pairApp(desk)
        val id = session(null, "list the folder", RemoteSessionStatus.Completed)
        // Unpairing goes straight through appMirror. The cached row stays visible but loses its
        // menu, and the new-session button is gone.
        appMirror.unpair()
        rule.waitFor(hasTestTag("home.unlinked"))
        rule.onNodeWithTag("session.$id").assertExists()
        rule.onNodeWithTag("session.menu.$id").assertDoesNotExist()
        rule.onNodeWithTag("newSession").assertDoesNotExist()
        rule.onNodeWithTag("home.pill").assertTextContains("Unpaired").performClick()
        rule.onNodeWithTag("pair.address").assertExists()
    }

    /** Pairing over home takes the taps on it and hides home. */
    @Test fun aTapOnThePairingScreenReachesNothingUnderIt() {
        rule.pairApp(desk)
        // The button's centre is read while home is showing, so the later tap aims at the spot
        // where newSession sits under the pairing screen.
        val button = rule.onNodeWithTag("newSession").fetchSemanticsNode().boundsInRoot.center
        tap("home.menu")
        rule.onNodeWithText("Connect a computer").performClick()
        rule.onNodeWithTag("home.list").assertDoesNotExist()
        rule.onRoot().performTouchInput { click(button) }
        tap("pair.close")
        // If the tap had reached newSession, the composer would be open.
        rule.onNodeWithTag("composer.input").assertDoesNotExist()
    }

    /** On a 360dp phone in the dark theme, home's title stands on one line in the theme's text colour. */
    @Test @Config(qualifiers = "w360dp-h900dp")
    fun theTitleFitsANarrowPhoneAndReadsInTheDark() {
        // The dark theme is set before pairing, so home is drawn dark. The asserted colour is the
        // one in the title layout's input style, read through GetTextLayoutResult.
        AndroidAppContainer.get(rule.activity).preferences.setThemeMode(ThemeMode.Dark)
        rule.pairApp(desk)
        val layouts = mutableListOf<TextLayoutResult>()
        rule.onNode(hasText("Sessions")).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertEquals(1, layouts.single().lineCount)
        assertEquals(Color(0xFFEDEDEF), layouts.single().layoutInput.style.color)
    }
}
