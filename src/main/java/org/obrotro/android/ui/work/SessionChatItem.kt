/*
 * Adds rows to the enclosing lazy list, choosing the composable by block kind: user messages
 * become bubbles, markers become rows, and agent turns get the turn view. An empty marker falls
 * back to the localized compacted text. Only a streaming turn gets an activity label, taken from
 * the transcript's session detail; a finished turn passes null.
 */
package org.obrotro.android.ui.work

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.TranscriptState
import org.obrotro.android.domain.work.ChatBlock
import org.obrotro.android.domain.work.MirrorState
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.chat_compacted

// One chat list item per block, identified by position (no explicit key).
internal fun LazyListScope.sessionChatItems(
    items: List<ChatBlock>,
    state: MirrorState,
    transcript: TranscriptState,
) {
    items(items) { block ->
        when (block) {
            is ChatBlock.User -> {
                // The mapper is remembered with the state as key, so a new lookup function is
                // built only when a different MirrorState instance arrives.
                val skillName = remember(state) { skillNameMapper(state) }
                UserBubble(block.text, block.attachments, skillName = skillName)
            }
            is ChatBlock.Marker -> MarkerRow(
                block.text.ifEmpty { stringResource(Res.string.chat_compacted) },
            )
            is ChatBlock.Turn -> AgentTurnView(
                block.turn,
                if (block.turn.streaming) activityLabel(transcript.sessionState.detail) else null,
            )
        }
    }
}
