package org.obrotro.android.domain.remote

import kotlinx.serialization.Serializable

/** One question the agent asks: its text, the offered answers, and how they may be picked. */
@Serializable
data class RemoteQuestionItem(
    val question: String,
    val options: List<String> = emptyList(),
    /** Any number of options may be picked, not just one. */
    val multiSelect: Boolean = false,
    /** The user may type an answer of their own instead. */
    val allowOther: Boolean = true,
)
