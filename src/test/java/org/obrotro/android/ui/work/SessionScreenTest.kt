package org.obrotro.android.ui.work

import android.Manifest
import android.app.Activity
import android.content.*
import android.net.Uri
import android.os.Bundle
import android.speech.*
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlinx.serialization.json.JsonPrimitive
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.obrotro.android.domain.remote.*
import org.obrotro.android.domain.work.*
import org.obrotro.android.testing.*
import org.obrotro.android.ui.navigation.Slot
import org.obrotro.android.ui.theme.ObrotroTheme
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

/** The session screen over a real mirror linked to the desktop stand-in. */
@RunWith(AndroidJUnit4::class)
class SessionScreenTest {
    @get:Rule val desk = StandInRule()
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private lateinit var mirror: DesktopMirror
    private lateinit var model: WorkViewModel

    /** Shows the screen of the [slot] over a paired mirror. */
    private fun show(slot: () -> Slot) {
        mirror = desk.paired()
        model = WorkViewModel(mirror)
        val shown = slot()
        rule.setContent { ObrotroTheme { SessionScreen(model, shown, {}, {}, {}) } }
    }

    /** A session in the project whose first turn, listing the folder, is over. */
    private fun finishedSession(): Slot {
        val local = model.startSession(desk.project.path, PromptDraft("list the folder"))
        val id = mirror.until { it.resolve(local) != local }.resolve(local)
        mirror.until { it.session(id)?.status == RemoteSessionStatus.Completed }
        return Slot.Session(id)
    }

    private fun texts(text: String): SemanticsNodeInteractionCollection = rule.onAllNodesWithText(text, substring = true)

    private fun waitFor(text: String, count: Int = 1) = rule.waitUntil(15_000) { texts(text).fetchSemanticsNodes().size >= count }

    private fun send(text: String) {
        rule.onNodeWithTag("composer.input").performTextInput(text)
        rule.onNodeWithTag("composer.send").performClick()
    }

    /** Whether the chat list is scrolled to its end. */
    private fun atBottom(): Boolean {
        rule.waitForIdle()
        val range = rule.onNodeWithTag("session.chat").fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange]
        return range.value() == range.maxValue()
    }

    /** J9: a long turn streams in while the list keeps its end in view; a drag up stops that until the button. */
    @Test fun aTranscriptStreamsInAndTheListFollowsTheBottom() {
        show { finishedSession() }
        waitFor("1 entries (notes.md).")
        send((1..30).joinToString("\n") { "line $it" })
        mirror.until { state -> state.transcripts.values.single().let { t -> !t.streaming && t.items.count { it["type"] == JsonPrimitive("assistant") } == 2 } }
        assertTrue(atBottom())
        rule.onNodeWithText("I listed app: 1 entries (notes.md).").assertIsDisplayed()
        rule.onNodeWithTag("session.chat").performTouchInput { swipeDown() }
        assertFalse(atBottom())
        rule.onNodeWithTag("chat.bottom").performClick()
        assertTrue(atBottom())
    }

    /** J10: a new session's first prompt, with a picked file and a skill, makes the session and is answered. */
    @Test fun aPromptWithAFileAndASkillStartsASessionAndIsAnswered() {
        val file = File(desk.project.parentFile, "attached.txt").apply { writeText("a note") }
        show { Slot.NewSession(desk.project.path) }
        rule.onNodeWithTag("composer.input").performTextInput("read notes.md")
        rule.onNodeWithTag("composer.attach").performClick()
        rule.onNodeWithText("Files").performClick()
        val activity = shadowOf(rule.activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor("attached.txt")
        rule.onNodeWithTag("composer.attach").performClick()
        rule.onNodeWithText("Skills").performClick()
        waitFor("Code review")
        rule.onNodeWithText("Code review").performClick()
        rule.onNodeWithTag("composer.send").performClick()
        waitFor("I read notes.md: 2 lines")
        rule.onNodeWithText("attached.txt").assertExists()
        val items = model.state.value.transcripts.values.single().items
        assertTrue(items.any { it["type"] == JsonPrimitive("thinking") && "With the skills review." in it["text"].toString() })
    }

    /** J11: holding the mic dictates into the draft, the recognizer's final result replacing its partial one. */
    @Test fun holdingTheMicFillsTheDraft() {
        val app = rule.activity.application
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val recognizer = ComponentName("org.obrotro.test", "Recognizer")
        shadowOf(app.packageManager).apply {
            addServiceIfNotPresent(recognizer)
            addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        }
        show { Slot.NewSession(desk.project.path) }
        rule.onNodeWithTag("composer.input").performTextInput("Please")
        rule.onNodeWithTag("composer.mic").performTouchInput {
            down(center)
            advanceEventTime(300)
            moveBy(Offset(0f, 1f))
        }
        rule.waitUntil(5_000) { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null }
        val speech = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        fun heard(text: String) = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) }
        speech.triggerOnPartialResults(heard("read the"))
        rule.onNodeWithTag("composer.mic").performTouchInput { up() }
        speech.triggerOnResults(heard("read the notes"))
        val key = WorkViewModel.newSessionKey(desk.project.path)
        rule.waitUntil(5_000) { model.drafts.value[key]?.text == "Please read the notes" }
    }

    /** J12: the agent's question is answered on its card, and the turn goes on with the answer. */
    @Test fun aQuestionIsAnsweredAndTheAgentGoesOn() {
        show { finishedSession() }
        send("ask me first")
        waitFor("How should I go on?")
        rule.onNodeWithText("Quickly").performClick()
        rule.onNodeWithText("Submit").performClick()
        waitFor("You chose Quickly.")
    }

    /** One answer per question: a single choice replaces the last, "other" replaces it too; several keep the options' order. */
    @Test fun theQuestionCardAnswersSingleMultipleAndOther() {
        val sent = mutableListOf<List<RemoteQuestionAnswer>>()
        var cancelled = 0
        val request = RemoteQuestionRequest(
            "r1",
            listOf(RemoteQuestionItem("Which?", listOf("A", "B")), RemoteQuestionItem("Also?", listOf("X", "Y", "Z"), multiSelect = true)),
        )
        rule.setContent { ObrotroTheme { QuestionCard(request, { sent += it }, { cancelled++ }) } }
        rule.onNodeWithText("Next").assertIsNotEnabled()
        rule.onNodeWithText("A").performClick()
        rule.onNodeWithText("B").performClick()
        rule.onNodeWithText("Other (type your own)").performClick()
        rule.onNodeWithTag("question.other").performTextInput(" mine ")
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("Submit").assertIsNotEnabled()
        listOf("Z", "X", "Y", "Y", "Other (type your own)").forEach { rule.onNodeWithText(it).performClick() }
        rule.onNodeWithTag("question.other").performTextInput("more")
        rule.onNodeWithText("Submit").performClick()
        rule.onNodeWithText("Cancel").performClick()
        assertEquals(listOf(listOf(RemoteQuestionAnswer("Which?", listOf("mine")), RemoteQuestionAnswer("Also?", listOf("X", "Z", "more")))), sent)
        assertEquals(1, cancelled)
    }
}
