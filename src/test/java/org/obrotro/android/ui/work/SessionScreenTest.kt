package org.obrotro.android.ui.work

import android.Manifest
import android.app.Activity
import android.content.*
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.speech.*
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.obrotro.android.app.MainActivity
import org.obrotro.android.testing.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

/** The session screen of the app as it starts, linked to the desktop stand-in. */
@RunWith(AndroidJUnit4::class)
class SessionScreenTest {
    @get:Rule(order = 0) val desk = StandInRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private val work get() = ViewModelProvider(rule.activity)[WorkViewModel::class.java]

    /** Whether the chat list is scrolled to its end. */
    private fun atBottom(): Boolean {
        rule.waitForIdle()
        val range = rule.onNodeWithTag("session.chat").fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange]
        return range.value() == range.maxValue()
    }

    /** A long turn streams in while the list keeps its end in view; a drag up stops that until the button. */
    @Test fun aTranscriptStreamsInAndTheListFollowsTheBottom() {
        rule.newSession(desk, (1..30).joinToString("\n") { "line $it" })
        rule.awaitApp { appMirror.state.value.transcripts.values.singleOrNull()?.let { t -> !t.streaming && t.items.any { it["type"] == JsonPrimitive("assistant") } } == true }
        assertTrue(atBottom())
        rule.onNodeWithText("I listed app: 1 entries (notes.md).").assertIsDisplayed()
        rule.onNodeWithTag("session.chat").performTouchInput { swipeDown() }
        assertFalse(atBottom())
        rule.onNodeWithTag("chat.bottom").performClick()
        assertTrue(atBottom())
    }

    /** A new session's first prompt, with a picked file and a skill, makes the session and is answered. */
    @Test fun aPromptWithAFileAndASkillStartsASessionAndIsAnswered() {
        rule.newSession(desk)
        // The picker hands back a content:// Uri, as from the app's own FileProvider here.
        val file = runBlocking { PreviewFiles.write(rule.activity, "attached.txt", "text/plain", "a note".toByteArray()) }
        val picked = FileProvider.getUriForFile(rule.activity, AttachmentReader.authority(rule.activity), file)
        rule.onNodeWithTag("composer.input").performTextInput("read notes.md")
        rule.onNodeWithTag("composer.attach").performClick()
        rule.onNodeWithText("Files").performClick()
        val activity = shadowOf(rule.activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        rule.waitFor("attached.txt")
        rule.onNodeWithTag("composer.attach").performClick()
        rule.onNodeWithText("Skills").performClick()
        rule.waitFor("Code review")
        rule.onNodeWithText("Code review").performClick()
        rule.onNodeWithTag("composer.send").performClick()
        rule.waitFor("I read notes.md: 2 lines")
        rule.onNodeWithText("attached.txt").assertExists()
        val items = work.state.value.transcripts.values.single().items
        assertTrue(items.toString(), items.any { it["type"] == JsonPrimitive("thinking") && "With the skills review." in it["text"].toString() })
        assertTrue(items.toString(), items.any { "attached.txt" in it["attachments"].toString() })
    }

    /** A speech recognizer on this phone. */
    private fun recognizer() {
        val recognizer = ComponentName("org.obrotro.test", "Recognizer")
        shadowOf(rule.activity.packageManager).apply {
            addServiceIfNotPresent(recognizer)
            addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        }
    }

    /** Holds the mic long enough to start dictation. */
    private fun holdMic() = rule.onNodeWithTag("composer.mic").performTouchInput {
        down(center)
        advanceEventTime(300)
        moveBy(Offset(0f, 1f))
    }

    /** Whether the soft keyboard is up. */
    private fun keyboardUp() = rule.runOnIdle { shadowOf(rule.activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible }

    /** Holding the mic dictates into the draft, the recognizer's final result replacing its partial one; the keyboard goes down meanwhile. */
    @Test fun holdingTheMicFillsTheDraft() {
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        recognizer()
        rule.newSession(desk)
        rule.onNodeWithTag("composer.input").performTextInput("Please")
        assertTrue(keyboardUp())
        holdMic()
        rule.awaitApp { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null }
        assertFalse(keyboardUp())
        val speech = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        fun heard(text: String) = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) }
        speech.triggerOnPartialResults(heard("read the"))
        rule.onNodeWithTag("composer.mic").performTouchInput { up() }
        speech.triggerOnResults(heard("read the notes"))
        rule.awaitApp { work.drafts.value[WorkViewModel.newSessionKey(desk.project.path)]?.text == "Please read the notes" }
    }

    /** The microphone granted while the mic is held starts no dictation, as the finger has lifted; the next hold does. */
    @Test fun aGrantDuringAHoldStartsNothingUntilTheNextHold() {
        recognizer()
        rule.newSession(desk)
        holdMic()
        rule.onNodeWithTag("composer.mic").performTouchInput { up() }
        val asked = shadowOf(rule.activity).lastRequestedPermission
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        rule.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        rule.awaitApp { true }
        rule.onNodeWithText("Listening…").assertDoesNotExist()
        holdMic()
        rule.waitFor("Listening…")
    }

    /** A share received while a session shows opens the new prompt holding it. */
    @Test fun aShareWhileASessionShowsOpensItsPrompt() {
        rule.newSession(desk, "hello")
        rule.waitFor(hasTestTag("session.files"))
        val file = File(rule.activity.cacheDir, "note.txt").apply { writeText("shared words") }
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(rule.activity, share)
        rule.waitFor(hasContentDescription("Remove note.txt"))
    }

    /** A photo taken once a camera is there ends the notice that there was none. */
    @Test fun aPhotoTakenEndsTheNoCameraNotice() {
        fun camera() {
            rule.onNodeWithTag("composer.attach").performClick()
            rule.onNodeWithText("Camera").performClick()
        }
        rule.newSession(desk)
        camera()
        rule.waitFor("No camera is available on this phone.")
        shadowOf(rule.activity.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        camera()
        val activity = shadowOf(rule.activity)
        val capture = activity.nextStartedActivityForResult.intent
        File(rule.activity.cacheDir, "shots").listFiles()!!.single().writeBytes(byteArrayOf(1, 2, 3))
        activity.receiveResult(capture, Activity.RESULT_OK, null)
        rule.waitFor(hasContentDescription("Remove shot-", substring = true))
        rule.onNodeWithText("No camera is available on this phone.").assertDoesNotExist()
    }

    /** The agent's question is answered on its card, and the turn goes on with the answer. */
    @Test fun aQuestionIsAnsweredAndTheAgentGoesOn() {
        rule.newSession(desk, "ask me first")
        rule.waitFor("How should I go on?")
        rule.onNodeWithText("Quickly").performClick()
        rule.onNodeWithText("Submit").performClick()
        rule.waitFor("You chose Quickly.")
    }
}
