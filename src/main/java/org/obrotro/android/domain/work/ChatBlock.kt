package org.obrotro.android.domain.work

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.obrotro.android.domain.remote.RemoteApi
import org.obrotro.android.domain.remote.ToolCard
import org.obrotro.android.domain.remote.TranscriptAttachment
import org.obrotro.android.domain.remote.TranscriptState

/** One entry of a session's chat. */
sealed interface ChatBlock {
    data class User(val text: String, val attachments: List<TranscriptAttachment>) : ChatBlock

    /** Where the desktop compacted the history; an empty [text] shows the default label. */
    data class Marker(val text: String) : ChatBlock

    data class Turn(val turn: AgentTurn) : ChatBlock

    companion object {
        /**
         * The chat of [transcript]. Items by `type`: `user` and `compaction` stand alone; `assistant`,
         * `thinking`, `tool` and `error` build the agent's turn until `turn_end`, and a turn still open
         * at the end streams while the transcript does. Unknown types are skipped.
         */
        fun of(transcript: TranscriptState): List<ChatBlock> {
            val blocks = mutableListOf<ChatBlock>()
            val segments = mutableListOf<TurnSegment>()
            fun close(streaming: Boolean) {
                if (segments.isNotEmpty()) blocks += Turn(AgentTurn(segments.toList(), streaming))
                segments.clear()
            }
            fun step(id: String, step: WorkStep) {
                val last = segments.lastOrNull()
                if (last is TurnSegment.Work) segments[segments.lastIndex] = last.copy(steps = last.steps + step)
                else segments += TurnSegment.Work(id, listOf(step))
            }
            transcript.items.forEachIndexed { index, item ->
                val id = index.toString()
                val text = item.text("text")
                when (item.text("type")) {
                    "user" -> {
                        close(false)
                        blocks += User(text, item["attachments"]?.let { RemoteApi.decode<List<TranscriptAttachment>>(it) }.orEmpty())
                    }
                    "compaction" -> {
                        close(false)
                        blocks += Marker(text)
                    }
                    "turn_end" -> close(false)
                    "assistant" -> {
                        val last = segments.lastOrNull()
                        if (last is TurnSegment.Text) segments[segments.lastIndex] = last.copy(text = last.text + text)
                        else segments += TurnSegment.Text(id, text)
                    }
                    "thinking" -> step(id, WorkStep.Thinking(id, text))
                    "tool" -> RemoteApi.decode<ToolCard>(item)?.let { step(id, WorkStep.Tool(it)) }
                    "error" -> {
                        // The same error again adds to its count instead of another line.
                        val message = item.text("message")
                        val last = segments.lastOrNull()
                        if (last is TurnSegment.Error && last.message == message) segments[segments.lastIndex] = last.copy(count = last.count + 1)
                        else segments += TurnSegment.Error(id, message, 1)
                    }
                }
            }
            close(transcript.streaming)
            return blocks
        }

        private fun JsonObject.text(key: String): String = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content.orEmpty()
    }
}
