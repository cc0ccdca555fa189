package org.obrotro.android.ui.home

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.obrotro.android.domain.remote.RemoteSessionStatus
import org.obrotro.android.domain.work.DesktopMirror
import org.obrotro.android.domain.work.PromptDraft
import org.obrotro.android.testing.QuietLogger
import org.obrotro.android.testing.StandInRule
import org.obrotro.android.testing.until
import org.obrotro.android.ui.board.TaskBoardSheet
import org.obrotro.android.ui.pairing.PairingScreen
import org.obrotro.android.ui.theme.ObrotroTheme
import org.obrotro.android.ui.work.WorkViewModel
import org.obrotro.stubs.desktop.DesktopStandIn
import org.robolectric.annotation.Config

/** Home, project, board and pairing screens over the desktop stand-in, wired as the app shell wires them. */
@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h900dp")
class HomeScreensTest {
    @get:Rule val desk = StandInRule()
    @get:Rule val folder = TemporaryFolder()
    @get:Rule val rule = createComposeRule()

    private var pairing by mutableStateOf(false)
    private var project by mutableStateOf<String?>(null)
    private var board by mutableStateOf(false)

    private fun show(mirror: DesktopMirror) {
        val vm = WorkViewModel(mirror)
        rule.setContent {
            ObrotroTheme {
                val state by vm.state.collectAsState()
                val filter by vm.filter.collectAsState()
                var drawer by remember { mutableStateOf(false) }
                val cwd = project
                when {
                    pairing -> PairingScreen(state, mirror::pairByLink, mirror::pairByAddress, mirror::pairByInvite, vm::cancelPairing) { pairing = false }
                    cwd != null -> ProjectScreen(cwd, state, vm, { project = null }, {}, {}, vm::refresh)
                    else -> HomeScreen(
                        state, filter, vm, drawer, vm::setFilter, { drawer = true }, { board = true }, { pairing = true }, {}, { drawer = false },
                        {}, { project = it }, {}, {}, vm::refresh, vm::refreshProjects, vm::reconnect,
                    )
                }
                if (board) TaskBoardSheet(state, vm, {}, {}, {}, vm::refresh) { board = false }
            }
        }
    }

    private fun waitFor(matcher: SemanticsMatcher) = rule.waitUntilAtLeastOneExists(matcher, 10_000)

    /** Starts a session with [prompt] in [cwd], waits until its turn leaves it [status]; its id. */
    private fun DesktopMirror.session(cwd: String?, prompt: String, status: RemoteSessionStatus): String {
        startSession(cwd, PromptDraft(prompt))
        return until { s -> s.sessions.any { it.title == prompt && it.status == status } }.sessions.first { it.title == prompt }.id
    }

    @Test fun pairingByAddressShowsTheCodeAndEndsOnTheHomeListOnceApproved() {
        // Approval by the desktop's console.
        val desktop = DesktopStandIn(folder.newFolder(), logger = QuietLogger).start()
        try {
            show(desk.mirror())
            waitFor(hasTestTag("home.connect"))
            rule.onNodeWithTag("home.connect").performClick()
            rule.onNodeWithTag("pair.address").performTextInput("no-port")
            rule.onNodeWithTag("pair.connect").performClick()
            waitFor(hasTestTag("pair.error") and hasText("host:port", substring = true))
            rule.onNodeWithTag("pair.address").performTextReplacement(desktop.address)
            rule.onNodeWithTag("pair.connect").performClick()
            rule.waitUntil(10_000) { desktop.waitingPhones.value.isNotEmpty() }
            val phone = desktop.waitingPhones.value.values.single()
            waitFor(hasTestTag("pair.code") and hasText(phone.code))
            desktop.decide(phone.phoneId, approve = true)
            waitFor(hasTestTag("home.list"))
        } finally {
            desktop.stop()
        }
    }

    @Test fun aWrongInvitePasswordShowsItsErrorAndTheRightOnePairs() {
        pairing = true
        show(desk.mirror())
        rule.onNodeWithTag("pair.invite").performClick()
        rule.onNodeWithTag("invite.code").performTextInput(desk.desktop.invite.code)
        rule.onNodeWithTag("invite.next").performClick()
        rule.onNodeWithTag("invite.password").performTextInput("wrong")
        rule.onNodeWithTag("invite.connect").performClick()
        waitFor(hasTestTag("invite.error") and hasText("password doesn't match", substring = true))
        rule.onNodeWithTag("invite.password").performTextReplacement(desk.desktop.invite.password)
        rule.onNodeWithTag("invite.connect").performClick()
        waitFor(hasTestTag("home.list"))
    }

    @Test fun aStatusFilterAndASearchNarrowTheListAndAProjectOpensItsScreen() {
        val mirror = desk.paired()
        val waiting = mirror.session(desk.project.path, "ask me first", RemoteSessionStatus.WaitingInput)
        val done = mirror.session(null, "list the folder", RemoteSessionStatus.Completed)
        show(mirror)
        rule.onNodeWithTag("filter.Waiting").performClick()
        rule.onNodeWithTag("session.$waiting").assertExists()
        rule.onNodeWithTag("session.$done").assertDoesNotExist()
        rule.onNodeWithTag("filter.All").performClick()
        rule.onNodeWithTag("home.search").performClick()
        rule.onNodeWithTag("home.query").performTextInput("LIST")
        rule.onNodeWithTag("session.$done").assertExists()
        rule.onNodeWithTag("session.$waiting").assertDoesNotExist()
        // No match offers to clear the filters, which brings every session back.
        rule.onNodeWithTag("home.query").performTextInput("zz")
        rule.onNodeWithText("Clear filters").performClick()
        rule.onNodeWithTag("session.$waiting").assertExists()
        rule.onNodeWithTag("filter.Project").performClick()
        rule.onNodeWithTag("session.$done").assertDoesNotExist()
        rule.onNodeWithTag("filter.Project").performClick() // a second tap lets both kinds through
        rule.onNodeWithTag("session.$done").assertExists()
        rule.onNodeWithTag("home.menu").performClick()
        rule.onNodeWithTag("home.projects").performClick()
        rule.onNodeWithTag("projects.${desk.project.path}").performClick()
        rule.onNodeWithTag("project.${desk.project.path}").assertExists()
        rule.onNodeWithTag("session.$waiting").assertExists()
    }

    @Test fun aSessionRowPinsRenamesAndDeletes() {
        val mirror = desk.paired()
        val id = mirror.session(null, "list the folder", RemoteSessionStatus.Completed)
        show(mirror)
        fun menu(item: String) {
            rule.onNodeWithTag("session.menu.$id").performClick()
            rule.onNodeWithText(item).performClick()
        }
        menu("Pin")
        waitFor(hasContentDescription("Pinned"))
        menu("Rename")
        rule.onNodeWithTag("dialog.input").performTextReplacement("Renamed")
        rule.onNodeWithTag("dialog.save").performClick()
        waitFor(hasText("Renamed"))
        menu("Delete")
        rule.onNodeWithTag("dialog.confirm").performClick()
        rule.waitUntilDoesNotExist(hasTestTag("session.$id"), 10_000)
    }

    @Test fun theBoardGroupsSessionsAndDeletesOne() {
        val mirror = desk.paired()
        val waiting = mirror.session(desk.project.path, "ask me first", RemoteSessionStatus.WaitingInput)
        val done = mirror.session(null, "list the folder", RemoteSessionStatus.Completed)
        show(mirror)
        rule.onNodeWithTag("home.menu").performClick()
        rule.onNodeWithTag("home.board").performClick()
        rule.onNodeWithTag("board.waiting.$waiting").assertExists()
        rule.onNodeWithTag("board.stopped.$done").assertExists()
        rule.onNodeWithText("No tasks running").assertExists()
        rule.onNodeWithTag("board.stopped.$done.menu").performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithTag("dialog.confirm").performClick()
        waitFor(hasText("Nothing stopped yet"))
        rule.onNodeWithTag("board.waiting.$waiting").assertExists()
    }

    @Test fun unpairedHereTheCachedSessionsStayReadOnlyAndThePillPairsAgain() {
        val mirror = desk.paired()
        val id = mirror.session(null, "list the folder", RemoteSessionStatus.Completed)
        show(mirror)
        mirror.unpair()
        waitFor(hasTestTag("home.unlinked"))
        rule.onNodeWithTag("session.$id").assertExists()
        rule.onNodeWithTag("newSession").assertDoesNotExist()
        rule.onNodeWithTag("home.pill").assertTextContains("Unpaired").performClick()
        rule.onNodeWithTag("pair.address").assertExists()
    }
}
