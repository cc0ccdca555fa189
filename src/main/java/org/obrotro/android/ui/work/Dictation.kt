package org.obrotro.android.ui.work

/**
 * Speech-to-text used by the composer for hold-to-talk.
 */
interface Dictation {
    /**
     * True while listening, that is after a start that returned null.
     */
    val listening: Boolean

    /** The current input level. */
    val level: Float

    /** Begins listening; returns why it could not, or null once it does. */
    suspend fun start(): DictationFailure?
    suspend fun stop(): String?
    fun cancel()

    /** Everything recognised so far. */
    val transcript: String?
}
