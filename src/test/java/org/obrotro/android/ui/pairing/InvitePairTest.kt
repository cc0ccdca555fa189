/*
 * Drives InvitePair on its own, with state held by the test. connecting and error are
 * mutableStateOf, so changing them recomposes the screen. Each submission is recorded as a (code,
 * password, relay) triple, and the leave callback counts up in left. The test runs one sequence
 * through the code step, the password step, the own-relay switch and error clearing, so each
 * action depends on the state the previous ones left.
 */
package org.obrotro.android.ui.pairing

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class InvitePairTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun codeThenPasswordSubmitsWithRelayOnlyWhenOwnRelayIsOn() {
        // Every expected triple carries a string as its relay, and that string is empty whenever
        // no relay is sent.
        val sent = mutableListOf<Triple<String, String, String?>>()
        var connecting by mutableStateOf(false)
        var error by mutableStateOf<String?>(null)
        var left = 0
        rule.setContent {
            InvitePair(connecting, { c, p, r -> sent += Triple(c, p, r) }, { left++ }, error = error)
        }
        rule.onNodeWithTag("invite.code").performImeAction() // blank: stays on the code step
        // The surrounding spaces are trimmed, so both the shown code and every sent code are
        // "K7Q2".
        rule.onNodeWithTag("invite.code").performTextInput(" K7Q2 ")
        rule.onNodeWithTag("invite.next").performClick()
        rule.onNodeWithTag("invite.shownCode").assertTextEquals("K7Q2")
        // Back returns to the code step and keeps the code; the code step's back leaves.
        rule.onNodeWithTag("invite.back").performClick()
        rule.onNodeWithText("Enter the invitation code").assertExists()
        assertEquals(0, left)
        rule.onNodeWithTag("invite.code").performImeAction()
        rule.onNodeWithTag("invite.password").performImeAction() // blank password: nothing sent
        rule.onNodeWithTag("invite.password").performTextInput("pw")
        rule.onNodeWithTag("invite.ownRelay").performClick()
        // This click yields the first expected triple: with own relay on and the field empty, the
        // relay goes out as "".
        rule.onNodeWithTag("invite.connect").performClick() // own relay on but empty
        rule.onNodeWithTag("invite.relay").performTextInput(" wss://relay.test ")
        // connecting is switched on and off between actions on the test thread, and the IME action
        // in between must not submit.
        connecting = true
        rule.onNodeWithTag("invite.password").performImeAction() // ignored while connecting
        connecting = false
        // Second triple: the relay was typed with spaces and is sent trimmed.
        rule.onNodeWithTag("invite.connect").performClick()
        rule.onNodeWithTag("invite.ownRelay").performClick() // off: the filled relay is not sent
        // Third triple, sent with the empty relay.
        rule.onNodeWithTag("invite.password").performImeAction()
        assertEquals(
            listOf(Triple("K7Q2", "pw", ""), Triple("K7Q2", "pw", "wss://relay.test"), Triple("K7Q2", "pw", "")),
            sent,
        )
        // The error of an attempt shows until the password is edited.
        error = "wrong"
        rule.onNodeWithTag("invite.error").assertExists()
        rule.onNodeWithTag("invite.password").performTextInput("x")
        rule.onNodeWithTag("invite.error").assertDoesNotExist()
        // editCode goes back to the code step, and that step's back calls the leave callback once.
        rule.onNodeWithTag("invite.editCode").performClick()
        rule.onNodeWithTag("invite.back").performClick()
        assertEquals(1, left)
    }
}
