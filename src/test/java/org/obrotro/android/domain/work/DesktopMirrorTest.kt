package org.obrotro.android.domain.work

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.obrotro.android.domain.remote.RemoteQuestionAnswer
import org.obrotro.android.domain.remote.RemoteSessionStatus
import org.obrotro.android.domain.remote.ToolCardStatus
import org.obrotro.android.domain.remote.protocol.RemoteRequestMethod
import org.obrotro.android.testing.QuietLogger
import org.obrotro.stubs.desktop.DesktopStandIn
import org.obrotro.stubs.desktop.StandInSessions

/** The mirror against the desktop stand-in on loopback: pairing, sessions, the agent's turns, files and unlinking. */
class DesktopMirrorTest {
    /**
     * Gives each test fresh project, desktop and chat folders, which are deleted after the test.
     */
    @get:Rule val folder = TemporaryFolder()

    /** The cache and the secret store, in memory. */
    private class Memory : SessionCache, SecretStore {
        // A concurrent map, because the mirror's coroutines run on Dispatchers.IO while the test
        // thread reads entries such as "phone.id".
        val values = java.util.concurrent.ConcurrentHashMap<String, String>()
        override fun read(key: String) = values[key]
        // Writing null removes the key, so a cleared value reads back as null.
        override fun write(key: String, value: String?) { if (value == null) values -= key else values[key] = value }
        // removeIf returns a Boolean; the empty let discards it so this override returns Unit.
        override fun clear(prefix: String) = values.keys.removeIf { it.startsWith(prefix) }.let {}
    }

    /**
     * SupervisorJob keeps one failing child from cancelling the others. Every mirror a test
     * creates shares this scope, including the second mirror in the unlinking test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val memory = Memory()
    /**
     * Counts calls of the turn-end callback given to MirrorPlatform; after one completed turn the
     * first test expects exactly 1.
     */
    private var turnEnds = 0
    private lateinit var project: File
    private lateinit var desktop: DesktopStandIn
    private lateinit var sessions: StandInSessions

    @Before fun startDesktop() {
        project = folder.newFolder("app")
        // 8 bytes for "# Notes\n" plus 10 for "Two lines\n" make the 18 bytes and 2 lines that the
        // first test's reply reports.
        File(project, "notes.md").writeText("# Notes\nTwo lines\n")
        desktop = DesktopStandIn(folder.newFolder(), autoApprove = true, logger = QuietLogger).start()
        // The "app" project plus the "chat" conversation folder make the two projects that
        // paired() waits for.
        sessions = StandInSessions(desktop, listOf(project), folder.newFolder("chat"))
    }

    @After fun stop() {
        scope.cancel()
        desktop.stop()
    }

    /**
     * Every call builds a new mirror over the same memory, so a later mirror starts from whatever
     * an earlier one stored; the unlinking test relies on this to act out a restart.
     */
    private fun mirror() = DesktopMirror(MirrorPlatform(memory, memory, "Test phone", desktop.relayUrl, { turnEnds++ }, QuietLogger), scope).apply { start() }

    /**
     * StateFlow hands its current value to first, so a condition that already holds returns at
     * once.
     */
    private suspend fun DesktopMirror.until(test: (MirrorState) -> Boolean): MirrorState = state.first(test)

    /**
     * A state that never arrives ends in a timeout exception after 30 s rather than a hung test.
     */
    private fun run(block: suspend CoroutineScope.() -> Unit) = runBlocking { withTimeout(30_000) { block() } }

    /** A mirror paired by address, with its sessions and projects loaded. */
    private suspend fun paired(): DesktopMirror = mirror().apply {
        until { it.ready }
        pairByAddress(desktop.address)
        // Two projects means both the "app" folder and the "chat" conversation folder have been
        // loaded.
        until { it.sessionsLoaded && it.projects.size == 2 }
    }

    /** Starts a session with [prompt] and waits until its turn ends with [status]. */
    private suspend fun DesktopMirror.session(prompt: String, status: RemoteSessionStatus = RemoteSessionStatus.Completed): String {
        // startSession returns a local id. The real id only becomes known once the state lists
        // that local id in startedSessions, and resolve maps one to the other.
        val local = startSession(project.path, PromptDraft(prompt))
        val id = until { local in it.startedSessions }.resolve(local)
        // Also waits for streaming to stop, so the caller reads a finished transcript.
        until { it.session(id)?.status == status && !it.transcript(id).streaming }
        return id
    }

    /**
     * Keeps only the Turn blocks, dropping user messages and markers.
     */
    private fun MirrorState.turns(id: String) = ChatBlock.of(transcript(id)).filterIsInstance<ChatBlock.Turn>().map { it.turn }

    @Test fun pairsThenAPromptStreamsAToolStepAndAReply() = run {
        val mirror = paired()
        assertEquals(listOf("chat", "app"), mirror.state.value.projects.map { it.name })
        assertEquals("chat", mirror.state.value.conversationCwd?.let(::File)?.name)
        // UNDISPATCHED subscribes to alerts on the spot, before the session starts, so the alert
        // raised when its turn finishes can be caught.
        val finished = async(start = CoroutineStart.UNDISPATCHED) { mirror.alerts.first() }
        val id = mirror.session("read notes.md")
        val state = mirror.state.value
        assertEquals("read notes.md", state.session(id)?.title)
        val blocks = ChatBlock.of(state.transcript(id))
        assertEquals(ChatBlock.User("read notes.md", emptyList()), blocks[0])
        // Destructuring expects the turn to hold a Work segment followed by a Text reply.
        val (work, reply) = (blocks[1] as ChatBlock.Turn).turn.segments
        val (thinking, tool) = (work as TurnSegment.Work).steps
        assertEquals("The request: \"read notes.md\". I will read notes.md.", (thinking as WorkStep.Thinking).text)
        assertEquals(ToolCardStatus.Done, (tool as WorkStep.Tool).card.status)
        assertEquals("# Notes\nTwo lines", tool.card.output)
        assertEquals("I read [notes.md](notes.md): 2 lines, 18 bytes.", (reply as TurnSegment.Text).text)
        assertEquals(SessionAlert.Finished(id, "read notes.md"), finished.await())
        assertEquals(1, turnEnds)

        // A step that fails ends the turn in error.
        mirror.send(id, PromptDraft("read missing.txt"))
        // Waits only on the Error status here, then reads the latest turn.
        mirror.until { it.session(id)?.status == RemoteSessionStatus.Error }
        val failed = mirror.state.value.turns(id).last()
        assertEquals(ToolCardStatus.Failed, ((failed.segments[0] as TurnSegment.Work).steps[1] as WorkStep.Tool).card.status)
        assertEquals(TurnSegment.Error("8", "missing.txt: no such file in app", 1), failed.segments[1])
    }

    @Test fun aQuestionIsAnsweredAndTheAgentGoesOnWhileAlertsWaitForLeaving() = run {
        val mirror = paired()
        // Marks the app as in front: alerts raised from here on are held instead of emitted.
        mirror.setActive(true)
        val local = mirror.startSession(project.path, PromptDraft("ask me, then go on"))
        val id = mirror.until { local in it.startedSessions }.resolve(local)
        // The agent's pending question carries the requestId that the answer must echo.
        val question = mirror.until { it.transcript(id).question != null }.transcript(id).question!!
        // The answer repeats the question's own text and picks "Quickly".
        mirror.respond(id, question.requestId, listOf(RemoteQuestionAnswer(question.questions[0].question, listOf("Quickly"))))
        mirror.until { it.session(id)?.status == RemoteSessionStatus.Completed }
        val reply = mirror.state.value.turns(id).single().segments.last() as TurnSegment.Text
        // Passes the reply text as the assertion message, so a failure shows what the agent said.
        assertTrue(reply.text, reply.text.startsWith("You chose Quickly. I listed app: 1 entries (notes.md)."))
        // Held while in front: leaving raises the finish, not the question already answered.
        val due = async(start = CoroutineStart.UNDISPATCHED) { mirror.alerts.first() }
        mirror.setActive(false)
        assertEquals(SessionAlert.Finished(id, "ask me, then go on"), due.await())
    }

    @Test fun aFileReadAcrossChunksRestartsWhenTheFileChanges() = run {
        val mirror = paired()
        val id = mirror.session("list")
        File(project, "src").mkdir()
        // 200_000 bytes is enough that the read spans several FileRead requests.
        val big = File(project, "big.bin").apply { writeBytes(ByteArray(200_000) { 1 }) }
        // Listing puts the directory last and sorts the files by name ahead of it.
        assertEquals(listOf("big.bin", "notes.md", "src"), mirror.listFiles(id, "").map { it.name })
        val newer = ByteArray(150_000) { 2 }
        var reads = 0
        desktop.handle(RemoteRequestMethod.FileRead) { request ->
            // The file changes between the first and the second chunk.
            if (++reads == 2) big.apply { writeBytes(newer) }.setLastModified(big.lastModified() + 5_000)
            sessions.read(request)
        }
        val content = mirror.readFile(id, mirror.statFile(id, "big.bin"))
        assertArrayEquals(newer, content.data)
        // Two requests before the change shows up, then three for the restarted read of the
        // 150_000-byte file.
        assertEquals(2 + 3, reads)
    }

    @Test fun aDesktopThatForgetsThePhoneLeavesItUnlinkedWithTheCachedSessions() = run {
        val mirror = paired()
        val id = mirror.session("list")
        // "phone.id" is the key under which the mirror stored the phone's identity in memory.
        desktop.forget(memory.values.getValue("phone.id"))
        mirror.reconnect()
        mirror.until { it.unlinked == UnlinkReason.UnpairedOnComputer }
        // Once unlinked, the mirror holds no link.
        assertNull(mirror.link)

        // A restart shows the same, read-only, until the phone pairs again.
        val again = mirror()
        // Reads the cached state before any link exists, so the unlink reason and the session list
        // come from memory.
        val restored = again.until { it.ready }
        assertEquals(UnlinkReason.UnpairedOnComputer, restored.unlinked)
        assertEquals(listOf(id), restored.sessions.map { it.id })
        again.rename(id, "Offline")
        // Renaming without a connection reports NotConnected through lastError rather than
        // throwing.
        assertEquals(MirrorError.NotConnected, again.until { it.lastError != null }.lastError)
        again.pairByAddress(desktop.address)
        // Pairing again clears the unlink reason and brings the mirror back online.
        again.until { it.paired && it.unlinked == null && it.online }
    }
}
