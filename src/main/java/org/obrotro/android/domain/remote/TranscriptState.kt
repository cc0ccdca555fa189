package org.obrotro.android.domain.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** A session's transcript as the phone holds it: the desktop's raw items plus what is live. */
@Serializable
data class TranscriptState(
    val sessionState: RemoteSessionState = RemoteSessionState(),
    /** Transcript items in order, as the desktop sent them; domain.work builds the chat from them. */
    val items: List<JsonObject> = emptyList(),
    /** The question the agent waits on, if any. */
    val question: RemoteQuestionRequest? = null,
    val error: RemoteSessionError? = null,
    /** A reply is still streaming in. */
    val streaming: Boolean = false,
    /** The history has been fetched at least once. */
    val loaded: Boolean = false,
) {
    companion object {
        /** Nothing loaded yet. */
        val Empty = TranscriptState()
    }
}
