/*
 * Tests the pure rules behind the mirror's lists and chat with hand-built data.
 * SessionFilter.apply works over summaries and SessionAlerts works over two snapshots and over
 * held alerts. ChatBlock.of reads raw JSON transcript items and PromptDraft.adding handles
 * dictation. session() fills a RemoteSessionSummary whose title is the uppercased id and whose
 * project name is the last segment of cwd.
 */
package org.obrotro.android.domain.work

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.obrotro.android.domain.remote.RemoteSessionStatus as S
import org.obrotro.android.domain.remote.RemoteSessionSummary
import org.obrotro.android.domain.remote.ToolCard
import org.obrotro.android.domain.remote.ToolCardStatus
import org.obrotro.android.domain.remote.TranscriptState

/** The rules the mirror's lists and chat rest on: filters, alerts, chat blocks and dictation. */
class MirrorRulesTest {
    private fun session(id: String, status: S? = null, cwd: String? = null, updatedAt: Long = 0, pinned: Boolean = false) =
        RemoteSessionSummary(id, id.uppercase(), status, cwd, cwd?.substringAfterLast('/'), updatedAt, pinned)

    @Test fun filterMatchesStatusKindProjectAndTextAndPutsPinnedThenNewestFirst() {
        val sessions = listOf(
            session("a", S.Running, "/w/app", updatedAt = 3),
            session("b", S.WaitingInput, "/w/app", updatedAt = 1, pinned = true),
            session("c", S.Idle, "/w/chat", updatedAt = 5),
            session("d", null, null, updatedAt = 4),
        )
        // "/w/chat" is passed as the conversation folder: c, which lives there, and d, which has
        // no cwd, count as conversations.
        fun ids(filter: SessionFilter) = filter.apply(sessions, "/w/chat").map { it.id }
        // Pinned b comes first, then newest first by updatedAt: c 5, d 4, a 3.
        assertEquals(listOf("b", "c", "d", "a"), ids(SessionFilter()))
        assertEquals(listOf("b", "a"), ids(SessionFilter(null, SessionKind.Project, "/w/app")))
        assertEquals(listOf("b"), ids(SessionFilter(SessionStatusGroup.Waiting, SessionKind.Project, "/w/app")))
        assertEquals(listOf("c", "d"), ids(SessionFilter(kind = SessionKind.Conversation)))
        // The query is trimmed before matching, and c's Idle status falls in the Done group.
        assertEquals(listOf("c"), ids(SessionFilter(SessionStatusGroup.Done, query = " c ")))
        // The project's name counts as well as the title.
        assertEquals(listOf("b", "a"), ids(SessionFilter(query = "app")))
    }

    @Test fun alertsComeFromStatusChangesAndThoseHeldAreRaisedOnLeavingWhileDue() {
        val before = listOf(session("a", S.Running), session("b", S.Thinking), session("c", S.Idle), session("d", S.WaitingInput))
        val after = listOf(session("a", S.Completed), session("b", S.WaitingInput), session("c", S.Error), session("d", S.Error), session("e", S.Completed))
        val (finished, needsYou, failed) = listOf(SessionAlert.Finished("a", "A"), SessionAlert.NeedsYou("b", "B"), SessionAlert.Failed("d", "D"))
        // Running→Completed gives Finished for a, Thinking→WaitingInput gives NeedsYou for b, and
        // WaitingInput→Error gives Failed for d. c's Idle→Error and the new session e raise
        // nothing.
        assertEquals(listOf(finished, needsYou, failed), SessionAlerts.between(before, after))
        val held = listOf(
            HeldAlert(SessionAlert.Finished("c", "C"), at = 1_000),
            HeldAlert(SessionAlert.NeedsYou("d", "D"), at = 10_000),
            HeldAlert(failed, at = 12_000),
            HeldAlert(needsYou, at = 12_000),
            HeldAlert(SessionAlert.NeedsYou("a", "A"), at = 12_000),
        )
        // Too old, replaced by a later one, or no longer waiting: left out.
        assertEquals(listOf(failed, needsYou), SessionAlerts.dueOnLeaving(held, after, now = 20_000))
    }

    @Test fun chatBlocksGroupATurnsStepsAndCountRepeatedErrors() {
        // Each item is a JSON object with a "type" field plus string fields.
        fun item(type: String, vararg fields: Pair<String, String>) = JsonObject(mapOf("type" to JsonPrimitive(type)) + fields.map { (k, v) -> k to JsonPrimitive(v) })
        val items = listOf(
            item("user", "text" to "hi"),
            item("thinking", "text" to "hm"),
            item("tool", "toolCallId" to "t1", "name" to "list", "status" to "done"),
            item("assistant", "text" to "Done"),
            item("error", "message" to "boom"),
            item("error", "message" to "boom"),
            item("turn_end"),
            item("compaction"),
            item("assistant", "text" to "Again"),
        )
        // thinking and tool fold into one Work segment whose id "1" is its first item's index.
        // Text and Error take item indexes 3 and 4, and the repeated error collapses with count 2.
        // turn_end closes the first turn as not streaming and compaction becomes a Marker. Only
        // the open last turn takes the transcript's streaming flag.
        val blocks = ChatBlock.of(TranscriptState(items = items, streaming = true))
        val work = TurnSegment.Work("1", listOf(WorkStep.Thinking("1", "hm"), WorkStep.Tool(ToolCard("t1", "list", ToolCardStatus.Done))))
        assertEquals(
            listOf(
                ChatBlock.User("hi", emptyList()),
                ChatBlock.Turn(AgentTurn(listOf(work, TurnSegment.Text("3", "Done"), TurnSegment.Error("4", "boom", 2)), streaming = false)),
                ChatBlock.Marker(""),
                ChatBlock.Turn(AgentTurn(listOf(TurnSegment.Text("8", "Again")), streaming = true)),
            ),
            blocks,
        )
    }

    @Test fun dictationIsAppendedASpaceApart() {
        // Dictation is trimmed and joined with a space, except after a newline; blank dictation
        // leaves the draft unchanged.
        assertEquals("fix it", PromptDraft().adding(" fix it ").text)
        assertEquals("Please fix it", PromptDraft("Please").adding("fix it").text)
        assertEquals("Please\nfix", PromptDraft("Please\n").adding("fix").text)
        assertEquals("Please", PromptDraft("Please").adding("  ").text)
    }
}
