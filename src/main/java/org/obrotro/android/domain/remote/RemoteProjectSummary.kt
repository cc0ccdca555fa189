package org.obrotro.android.domain.remote

import kotlinx.serialization.Serializable

/** Project (or conversation) summary. */
@Serializable
data class RemoteProjectSummary(
    /** Working directory. */
    val cwd: String,
    /** Display name. */
    val name: String,
    /** Kind of entry; `"conversation"` marks a conversation. */
    val kind: String,
    /** Number of sessions. */
    val sessionCount: Int,
) {
    /**
     * Exact, case-sensitive match, so "Conversation" or any other kind counts as not a
     * conversation.
     */
    val isConversation: Boolean get() = kind == "conversation"
}
