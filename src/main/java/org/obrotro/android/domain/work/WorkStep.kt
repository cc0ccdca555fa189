package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.ToolCard
import org.obrotro.android.domain.remote.ToolCardStatus

/**
 * One step of what an agent is doing, in the order it happened.
 */
sealed interface WorkStep {
    /** Stable key for the step; for a tool step, its tool call id. */
    val id: String

    /**
     * True while the agent is still on this step. Only a tool step that is running or generating is
     * [pending]; a [Thinking] step never is.
     */
    val pending: Boolean get() = this is Tool && (card.status == ToolCardStatus.Running || card.status == ToolCardStatus.Generating)

    data class Thinking(override val id: String, val text: String) : WorkStep
    /**
     * The id is read from the card on each access, so steps whose cards share a toolCallId share
     * one key.
     */
    data class Tool(val card: ToolCard) : WorkStep { override val id: String get() = card.toolCallId }
}
