/*
 * Renders QuestionCard alone in the app theme, recording every list of answers it submits and
 * counting its cancels. The test clicks and types through a two-question request and then compares
 * the recorded answers with the expected ones.
 */
package org.obrotro.android.ui.work

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.domain.remote.*
import org.obrotro.android.ui.theme.ObrotroTheme

/** The question card's rules; its way through the app is SessionScreenTest's. */
@RunWith(AndroidJUnit4::class)
class QuestionCardTest {
    @get:Rule val rule = createComposeRule()

    /** One answer per question: a single choice replaces the last, "other" replaces it too; several keep the options' order. */
    @Test fun theQuestionCardAnswersSingleMultipleAndOther() {
        // Each submit adds one whole list of answers, so a single entry means Submit fired once.
        val sent = mutableListOf<List<RemoteQuestionAnswer>>()
        var cancelled = 0
        val request = RemoteQuestionRequest(
            "r1",
            listOf(RemoteQuestionItem("Which?", listOf("A", "B")), RemoteQuestionItem("Also?", listOf("X", "Y", "Z"), multiSelect = true)),
        )
        rule.setContent { ObrotroTheme { QuestionCard(request, { sent += it }, { cancelled++ }) } }
        // Next stays disabled until the first question has an answer.
        rule.onNodeWithText("Next").assertIsNotEnabled()
        rule.onNodeWithText("A").performClick()
        rule.onNodeWithText("B").performClick()
        rule.onNodeWithText("Other (type your own)").performClick()
        // The typed " mine " is sent trimmed as "mine" and replaces both A and B.
        rule.onNodeWithTag("question.other").performTextInput(" mine ")
        rule.onNodeWithText("Next").performClick()
        // Submit stays disabled until the multi-select question has a choice.
        rule.onNodeWithText("Submit").assertIsNotEnabled()
        // Y is clicked twice, so it ends unselected; the sent answer keeps the options' order, X
        // then Z, with the typed "more" last.
        listOf("Z", "X", "Y", "Y", "Other (type your own)").forEach { rule.onNodeWithText(it).performClick() }
        rule.onNodeWithTag("question.other").performTextInput("more")
        rule.onNodeWithText("Submit").performClick()
        rule.onNodeWithText("Cancel").performClick()
        assertEquals(listOf(listOf(RemoteQuestionAnswer("Which?", listOf("mine")), RemoteQuestionAnswer("Also?", listOf("X", "Z", "more")))), sent)
        assertEquals(1, cancelled)
    }
}
