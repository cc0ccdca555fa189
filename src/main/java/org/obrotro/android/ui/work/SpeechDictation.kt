package org.obrotro.android.ui.work

import android.Manifest
import android.content.*
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.*
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.*
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import kotlinx.coroutines.*

/**
 * [Dictation] on the platform's [SpeechRecognizer]: asks for the microphone through [askPermission]
 * (a press that asks starts nothing; null if granted), keeps the latest partial result as
 * [transcript], and on stop waits briefly for the final one.
 * Its state is Compose state, so the composer shows it as it changes.
 */
internal class SpeechDictation(
    private val context: Context,
    private val askPermission: suspend () -> Boolean,
) : Dictation, RecognitionListener {
    private var recognizer: SpeechRecognizer? = null
    private var finished = CompletableDeferred<Unit>()

    override var listening by mutableStateOf(false)
        private set
    override var level by mutableFloatStateOf(0f)
        private set
    override var transcript by mutableStateOf<String?>(null)
        private set

    override suspend fun start(): DictationFailure? {
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        // The finger that held the mic lifts to answer, so a grant starts nothing: the next hold dictates.
        if (!granted) return if (askPermission()) null else DictationFailure.Denied
        if (!SpeechRecognizer.isRecognitionAvailable(context)) return DictationFailure.Unavailable
        val speech = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(this)
            recognizer = it
        }
        transcript = null
        finished = CompletableDeferred()
        speech.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true),
        )
        listening = true
        return null
    }

    override suspend fun stop(): String? {
        if (listening) {
            recognizer?.stopListening()
            // The final result follows the end of speech; a silent recognizer gets no longer than this.
            withTimeoutOrNull(FINAL_RESULT_MS) { finished.await() }
            listening = false
        }
        return transcript
    }

    override fun cancel() {
        recognizer?.cancel()
        listening = false
        transcript = null
    }

    /** Frees the recognizer when the composer goes. */
    fun destroy() = recognizer?.destroy()

    override fun onPartialResults(partialResults: Bundle?) = heard(partialResults)

    override fun onResults(results: Bundle?) {
        heard(results)
        finished.complete(Unit)
    }

    override fun onError(error: Int) {
        finished.complete(Unit)
    }

    override fun onRmsChanged(rmsdB: Float) {
        level = rmsdB
    }

    override fun onReadyForSpeech(params: Bundle?) = Unit
    override fun onBeginningOfSpeech() = Unit
    override fun onBufferReceived(buffer: ByteArray?) = Unit
    override fun onEndOfSpeech() = Unit
    override fun onEvent(eventType: Int, params: Bundle?) = Unit

    private fun heard(results: Bundle?) {
        results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.takeIf { it.isNotBlank() }?.let { transcript = it }
    }

    private companion object {
        const val FINAL_RESULT_MS = 3_000L
    }
}

/** A [SpeechDictation] for the composer, asking for the microphone with the activity's permission dialog. */
@Composable
internal fun rememberDictation(): Dictation {
    val context = LocalContext.current
    val answer = remember { mutableStateOf(CompletableDeferred<Boolean>()) }
    val ask = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { answer.value.complete(it) }
    val dictation = remember {
        SpeechDictation(context) {
            answer.value = CompletableDeferred()
            ask.launch(Manifest.permission.RECORD_AUDIO)
            answer.value.await()
        }
    }
    DisposableEffect(dictation) { onDispose { dictation.destroy() } }
    return dictation
}
