/*
 * Lays out one agent turn as an avatar beside a column of its segments, each drawn by its kind:
 * text through StreamingMarkdown, work runs through WorkSteps, and errors as plain text with a
 * repeat count. Only the last segment of a streaming turn counts as live. That flag flows down, so
 * a running work run stays expanded and its latest thinking step gets the live label. Each
 * foldable piece (a step run, a thinking step, a tool card) keeps its own remembered open flag
 * under a key(id) block, so the flag stays with its item as the turn grows. LocalLiveThinking
 * gives thinking steps their default open state.
 */
package org.obrotro.android.ui.work

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.*
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.*
import org.obrotro.android.domain.remote.*
import org.obrotro.android.domain.work.*
import org.obrotro.android.resources.*
import org.obrotro.android.ui.design.springContentSize
import org.obrotro.android.ui.theme.obrotroExtra

/** Whether thinking shows open ([MirrorPreferences.liveThinking]); the session screen provides it. */
internal val LocalLiveThinking = compositionLocalOf { true }

/**
 * One reply of the agent beside its avatar: its text typed out while it streams, its runs of work
 * steps, its errors with their count, and [activity], what it does now.
 */
@Composable
fun AgentTurnView(turn: AgentTurn, activity: String?) {
    // The secondary text colour is read once here and reused by the activity row below.
    val secondary = MaterialTheme.obrotroExtra.secondaryText
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        BotAvatar()
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // For a streaming turn with three segments, only index 2 is live; once streaming ends,
            // no segment is.
            turn.segments.forEachIndexed { index, segment ->
                val live = turn.streaming && index == turn.segments.lastIndex
                // Keying by segment id ties each segment's remembered state, such as a work run's
                // fold flag, to that segment rather than to its position in the list.
                key(segment.id) {
                    // An error with count 3 shows its message followed by ×3; with count 1 it
                    // shows the message alone.
                    when (segment) {
                        is TurnSegment.Text -> StreamingMarkdown(segment.text, live)
                        is TurnSegment.Work -> WorkSteps(segment.steps, live)
                        is TurnSegment.Error -> Text(
                            if (segment.count > 1) "${segment.message} ×${segment.count}" else segment.message,
                            color = MaterialTheme.workColors.red,
                        )
                    }
                }
            }
            // A null activity hides the spinner row entirely.
            if (activity != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(Modifier.size(12.dp), strokeWidth = 1.5.dp)
                    Text(activity, style = MaterialTheme.typography.labelMedium, color = secondary)
                }
            }
        }
    }
}

/** A run of work steps: open while [live], afterwards folded under their count until tapped. */
@Composable
private fun WorkSteps(steps: List<WorkStep>, live: Boolean) {
    // The flag starts false and matters only once the run is no longer live, so a run that
    // finishes appears folded.
    var open by remember { mutableStateOf(false) }
    Column(Modifier.springContentSize(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The count header appears only after the run stops being live, and tapping it flips open.
        if (!live) {
            Text(
                pluralStringResource(Res.plurals.chat_steps_done, steps.size, steps.size),
                Modifier.clickable { open = !open },
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.obrotroExtra.secondaryText,
            )
        }
        // While live, every step shows whatever the open flag holds.
        if (live || open) {
            steps.forEach { step ->
                key(step.id) {
                    // Only the last step of a live run (compared with equals) gets the live
                    // thinking label.
                    when (step) {
                        is WorkStep.Thinking -> ThinkingStep(step.text, live && step == steps.last())
                        is WorkStep.Tool -> ToolStep(step.card)
                    }
                }
            }
        }
    }
}

/** The agent's thinking: open by the live-thinking setting, toggled by a tap. */
@Composable
private fun ThinkingStep(text: String, live: Boolean) {
    // Null means the user has not tapped yet. Until then, shown follows LocalLiveThinking, so a
    // change to that setting still takes effect.
    var open by remember { mutableStateOf<Boolean?>(null) }
    val shown = open ?: LocalLiveThinking.current
    val secondary = MaterialTheme.obrotroExtra.secondaryText
    // A tap stores the inverse of what is shown, which pins this step's state from then on
    // regardless of the setting.
    Column(Modifier.clickable { open = !shown }) {
        Text(stringResource(if (live) Res.string.chat_thinking_live else Res.string.chat_thinking_activity), style = MaterialTheme.typography.labelMedium, color = secondary)
        if (shown) Text(text, style = MaterialTheme.typography.bodySmall, color = secondary, fontStyle = FontStyle.Italic)
    }
}

/** A tool step: what it is, on what, and its status (`chat_tool_*`); a tap shows its output. */
@Composable
private fun ToolStep(card: ToolCard) {
    // The flag can only change when the card has output, because the clickable below is disabled
    // otherwise.
    var open by remember { mutableStateOf(false) }
    val colors = MaterialTheme.workColors
    val mono = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace)
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(colors.card)
            .clickable(enabled = card.output != null) { open = !open }.padding(10.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // A tool name that toolLabel does not know falls back to the generic tool_action
            // label.
            Text(stringResource(toolLabel(card.name) ?: Res.string.tool_action), style = MaterialTheme.typography.labelLarge)
            // A null title shows as empty text. The weighted cell takes the remaining width and
            // ellipsizes, so the status label stays visible.
            Text(card.title.orEmpty(), Modifier.weight(1f), style = mono, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The status label is looked up by name at runtime: a Failed status reads
            // chat_tool_failed. Every ToolCardStatus needs a matching chat_tool_ string, or
            // getValue throws.
            Text(
                stringResource(Res.allStringResources.getValue("chat_tool_" + card.status.name.lowercase())),
                style = MaterialTheme.typography.labelSmall,
                color = if (card.status == ToolCardStatus.Failed) colors.red else MaterialTheme.obrotroExtra.secondaryText,
            )
        }
        // The output shows below the header row only while the card is open.
        if (open) card.output?.let { Text(it, Modifier.padding(top = 6.dp), style = mono) }
    }
}
