package org.obrotro.android.domain.remote

import kotlinx.serialization.Serializable

/** One tool step of an agent's turn. */
@Serializable
data class ToolCard(
    val toolCallId: String,
    val name: String,
    val status: ToolCardStatus,
    /** A one-line summary of the input, e.g. the command or path. */
    val title: String? = null,
    val output: String? = null,
)
