package org.obrotro.android.domain.remote

import kotlinx.serialization.Serializable

/** A session's live state as its transcript shows it. */
@Serializable
data class RemoteSessionState(
    val status: RemoteSessionStatus? = null,
    /** What the agent is doing right now (a tool's name, say), shown beside a streaming reply. */
    val detail: String? = null,
    /** The session's model key and thinking level, the base of a model change. */
    val modelKey: String? = null,
    val thinkingLevel: String? = null,
)
