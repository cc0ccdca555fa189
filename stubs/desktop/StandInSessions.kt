// Stands in for the desktop app's sessions, files and coding agent (whose model can't be had here):
// sessions kept as JSON in the stand-in's data folder, projects from the folders it was started with,
// models and skills from models.json beside it, files read from the session's project folder, and a
// plain agent that thinks aloud, asks when asked, runs one real tool step and replies with what it did.
package org.obrotro.stubs.desktop

import java.io.File
import java.io.RandomAccessFile
import java.net.URLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import org.obrotro.android.core.nowEpochMs
import org.obrotro.android.domain.remote.RemoteApi
import org.obrotro.android.domain.remote.RemoteProjectSummary
import org.obrotro.android.domain.remote.RemoteQuestionItem
import org.obrotro.android.domain.remote.RemoteQuestionRequest
import org.obrotro.android.domain.remote.RemoteSessionState
import org.obrotro.android.domain.remote.RemoteSessionStatus
import org.obrotro.android.domain.remote.RemoteSessionSummary
import org.obrotro.android.domain.remote.ToolCard
import org.obrotro.android.domain.remote.ToolCardStatus
import org.obrotro.android.domain.remote.TranscriptAttachment
import org.obrotro.android.domain.remote.connection.RemoteRequestException
import org.obrotro.android.domain.remote.protocol.RemoteCrypto
import org.obrotro.android.domain.remote.protocol.RemoteError
import org.obrotro.android.domain.remote.protocol.RemoteErrorCode
import org.obrotro.android.domain.remote.protocol.RemoteRequest
import org.obrotro.android.domain.remote.protocol.RemoteRequestMethod as Method

/** A session as the stand-in keeps it; [items] are its transcript, as the phone reads it. */
@Serializable
internal class StoredSession(
    val id: String,
    var title: String,
    val cwd: String,
    var status: RemoteSessionStatus = RemoteSessionStatus.Idle,
    var pinned: Boolean = false,
    var modelKey: String? = null,
    var thinkingLevel: String? = null,
    var updatedAt: Long = 0,
    val items: MutableList<JsonObject> = mutableListOf(),
) {
    @Transient var turn: Job? = null
    @Transient var detail: String? = null
    @Transient var question: RemoteQuestionRequest? = null
    @Transient var answer: CompletableDeferred<JsonObject>? = null
}

/**
 * Serves sessions, projects ([projects], and [conversation] as the conversation project), models and
 * skills from [catalog], files and the screen status on [desktop], and publishes their events.
 */
class StandInSessions(
    internal val desktop: DesktopStandIn,
    private val projects: List<File>,
    private val conversation: File? = null,
    catalog: File = File("stubs/desktop/models.json"),
) {
    private val folder = File(desktop.dataDir, "sessions").apply { mkdirs() }
    private val sessions = java.util.concurrent.ConcurrentHashMap<String, StoredSession>()
    private val offers = RemoteApi.json.parseToJsonElement(catalog.readText()).jsonObject
    private val agent = StandInAgent(this)

    init {
        folder.listFiles()?.forEach { file ->
            val session = RemoteApi.json.decodeFromString<StoredSession>(file.readText())
            // A turn cut off by a restart is over.
            if (session.status != RemoteSessionStatus.Error) session.status = RemoteSessionStatus.Idle
            sessions[session.id] = session
        }
        desktop.handle(Method.DeviceStatus) {
            JsonObject(desktop.deviceStatus() + ("runningSessionCount" to JsonPrimitive(sessions.values.count { it.turn?.isActive == true })))
        }
        desktop.handle(Method.SessionList) { reply { put("sessions", JsonArray(sessions.values.sortedByDescending { it.updatedAt }.map { encode(summary(it)) })) } }
        desktop.handle(Method.ProjectList) {
            val all = (listOfNotNull(conversation) + projects).map { dir ->
                val kind = if (dir == conversation) "conversation" else "project"
                encode(RemoteProjectSummary(dir.path, dir.name, kind, sessions.values.count { it.cwd == dir.path }))
            }
            reply { put("projects", JsonArray(all)) }
        }
        desktop.handle(Method.SessionTranscript) { request ->
            val session = session(request)
            reply {
                put("sessionState", encode(state(session)))
                put("items", JsonArray(synchronized(session.items) { session.items.toList() }))
                session.question?.let { put("question", encode(it)) }
                put("streaming", session.turn?.isActive == true)
            }
        }
        desktop.handle(Method.SessionCreate) { request ->
            val cwd = request.params.text("cwd")
            if ((listOfNotNull(conversation) + projects).none { it.path == cwd }) fail(RemoteErrorCode.NotFound, "no such project")
            val session = StoredSession(RemoteCrypto.randomId(), "New session", cwd!!, updatedAt = nowEpochMs())
            sessions[session.id] = session
            changed(session)
            reply { put("session", encode(summary(session))) }
        }
        desktop.handle(Method.SessionPrompt) { request ->
            val session = session(request)
            if (session.turn?.isActive == true) fail(RemoteErrorCode.BadRequest, "a turn is running")
            request.params.text("modelKey")?.let { session.modelKey = it }
            request.params.text("thinkingLevel")?.let { session.thinkingLevel = it }
            session.turn = desktop.scope.launch { agent.turn(session, request.params) }
            reply {}
        }
        desktop.handle(Method.SessionStop) { request -> reply { session(request).turn?.cancel() } }
        desktop.handle(Method.SessionRespond) { request ->
            val session = session(request)
            if (session.question?.requestId != request.params.text("requestId")) fail(RemoteErrorCode.NotFound, "no such question")
            reply { session.answer?.complete(request.params) }
        }
        desktop.handle(Method.SessionRename) { request -> edit(request) { title = request.params.text("title") ?: title } }
        desktop.handle(Method.SessionPin) { request -> edit(request) { pinned = request.params["pinned"].toString() == "true" } }
        desktop.handle(Method.SessionConfigure) { request ->
            edit(request) {
                modelKey = request.params.text("modelKey") ?: modelKey
                thinkingLevel = request.params.text("thinkingLevel")
            }
        }
        desktop.handle(Method.SessionDelete) { request ->
            val session = session(request)
            session.turn?.cancel()
            sessions.remove(session.id)
            File(folder, "${session.id}.json").delete()
            desktop.publish("session_deleted", session.id)
            reply {}
        }
        desktop.handle(Method.ModelList) { reply { put("models", offers.getValue("models")) } }
        desktop.handle(Method.SkillList) { request ->
            // Project skills are offered in a project only; the desktop names each `kind:name`.
            val inProject = !request.params.text("cwd").isNullOrEmpty()
            val skills = offers.getValue("skills").jsonArray.map { it.jsonObject }
                .filter { inProject || it.text("kind") != "project" }
                .map { JsonObject(it + ("id" to JsonPrimitive("${it.text("kind")}:${it.text("name")}"))) }
            reply { put("skills", JsonArray(skills)) }
        }
        desktop.handle(Method.FileList) { request ->
            val (root, dir) = file(request)
            if (!dir.isDirectory) fail(RemoteErrorCode.BadRequest, "not a folder")
            reply { put("entries", JsonArray(dir.listFiles().orEmpty().map { reply { entry(root, it) } })) }
        }
        desktop.handle(Method.FileStat) { request ->
            val (root, file) = file(request)
            reply {
                entry(root, file)
                put("mimeType", mimeType(file))
                put("displayPath", file.relativeTo(root).path)
            }
        }
        desktop.handle(Method.FileRead) { request -> read(request) }
    }

    /** `length` bytes (else [CHUNK_BYTES]) from `offset`; with `modifiedAt`, only while the file has that time. */
    internal fun read(request: RemoteRequest): JsonElement {
        val (_, file) = file(request)
        if (file.isDirectory) fail(RemoteErrorCode.BadRequest, "not a file")
        val modifiedAt = file.lastModified().toDouble()
        val pinned = request.params["modifiedAt"]?.toString()?.toDoubleOrNull()
        if (pinned != null && pinned != modifiedAt) fail(RemoteErrorCode.FileChanged, "the file changed")
        val offset = request.params["offset"]?.toString()?.toLongOrNull() ?: 0
        val length = request.params["length"]?.toString()?.toLongOrNull() ?: CHUNK_BYTES
        val data = RandomAccessFile(file, "r").use { input ->
            input.seek(offset)
            ByteArray(minOf(length, maxOf(0, input.length() - offset)).toInt()).also { input.readFully(it) }
        }
        return reply {
            put("data", RemoteCrypto.encode(data))
            put("offset", offset)
            put("totalSize", file.length())
            put("modifiedAt", modifiedAt)
            put("mimeType", mimeType(file))
        }
    }

    /** Saves [session] and tells the phones. */
    internal suspend fun changed(session: StoredSession) {
        File(folder, "${session.id}.json").writeText(synchronized(session.items) { RemoteApi.json.encodeToString(session) })
        desktop.publish(
            "session",
            session.id,
            reply {
                put("session", encode(summary(session)))
                put("state", encode(state(session)))
            },
        )
    }

    private suspend fun edit(request: RemoteRequest, change: StoredSession.() -> Unit): JsonElement {
        changed(session(request).apply(change))
        return reply {}
    }

    private fun session(request: RemoteRequest) = sessions[request.sessionId] ?: fail(RemoteErrorCode.NotFound, "no such session")

    private fun summary(session: StoredSession): RemoteSessionSummary {
        val last = synchronized(session.items) { session.items.lastOrNull { it.text("type") == "assistant" || it.text("type") == "user" } }
        return RemoteSessionSummary(
            session.id, session.title, session.status, session.cwd, File(session.cwd).name,
            session.updatedAt, session.pinned, last?.text("text")?.take(PREVIEW_CHARS),
        )
    }

    private fun state(session: StoredSession) = RemoteSessionState(session.status, session.detail, session.modelKey, session.thinkingLevel)

    /** The session's project folder and the file `path` names in it (relative, or absolute inside it). */
    private fun file(request: RemoteRequest): Pair<File, File> {
        val root = File(session(request).cwd).canonicalFile
        val path = request.params.text("path").orEmpty()
        val file = (if (File(path).isAbsolute) File(path) else File(root, path)).canonicalFile
        if (file != root && !file.path.startsWith(root.path + File.separator)) fail(RemoteErrorCode.Forbidden, "outside the project")
        if (!file.exists()) fail(RemoteErrorCode.NotFound, "no such file")
        return root to file
    }

    private fun JsonObjectBuilder.entry(root: File, file: File) {
        put("name", file.name)
        put("path", file.relativeTo(root).path)
        put("isDirectory", file.isDirectory)
        put("size", file.length())
        put("modifiedAt", file.lastModified().toDouble())
    }

    private fun mimeType(file: File) = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"

    private companion object {
        const val CHUNK_BYTES = 64 * 1024L
        const val PREVIEW_CHARS = 80
    }
}

internal inline fun <reified T> encode(value: T): JsonElement = RemoteApi.json.encodeToJsonElement(value)

internal fun reply(build: JsonObjectBuilder.() -> Unit): JsonObject = buildJsonObject(build)

internal fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

/** The value at [key] as text, whatever its JSON type. */
internal fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.content

/** Answers the request with an error. */
internal fun fail(code: RemoteErrorCode, message: String): Nothing = throw RemoteRequestException(RemoteError(code, message))

/** Runs the turns of [host]'s sessions, adding their transcript items and publishing them as events. */
internal class StandInAgent(private val host: StandInSessions) {
    /**
     * One turn for `text` (with `attachments` and `skills`): think, ask when asked, read the file the
     * text names or else list the project folder, reply (linking the file it read). A failed step ends the turn in error; a
     * stopped turn leaves the session idle.
     */
    suspend fun turn(session: StoredSession, params: JsonObject) {
        val text = params.text("text").orEmpty()
        try {
            if (session.items.isEmpty()) session.title = text.lineSequence().first().take(TITLE_CHARS).ifBlank { session.title }
            val attachments = params["attachments"]?.let { RemoteApi.decode<List<TranscriptAttachment>>(it) }.orEmpty()
            add(session, "message", "user", text) { put("attachments", encode(attachments)) }
            status(session, RemoteSessionStatus.Thinking)
            val skills = params["skills"]?.jsonArray.orEmpty().mapNotNull { it.jsonObject.text("name") }
            val named = FILE_NAME.find(text)?.value
            stream(
                session, "thinking",
                "The request: \"$text\"." + (if (skills.isEmpty()) "" else " With the skills ${skills.joinToString()}.") +
                    (if (named != null) " I will read $named." else " I will list the project folder."),
            )
            val answer = if (ASK.containsMatchIn(text)) ask(session) else ""
            val result = step(session, named) ?: return end(session, RemoteSessionStatus.Error)
            stream(session, "assistant", answer + result)
            end(session, RemoteSessionStatus.Completed)
        } catch (stopped: CancellationException) {
            withContext(NonCancellable) { end(session, RemoteSessionStatus.Idle) }
            throw stopped
        }
    }

    /** Asks how to go on and waits for the phone's answer; returns what the reply says of it. */
    private suspend fun ask(session: StoredSession): String {
        val question = RemoteQuestionRequest(RemoteCrypto.randomId(), listOf(RemoteQuestionItem("How should I go on?", listOf("Carefully", "Quickly"))))
        val answer = CompletableDeferred<JsonObject>()
        session.answer = answer
        session.question = question
        host.desktop.publish("question", session.id, encode(question).jsonObject)
        status(session, RemoteSessionStatus.WaitingInput)
        val reply = try {
            answer.await()
        } finally {
            session.question = null
        }
        // `answers` holds one {question, answers} per question asked.
        val chosen = reply["answers"]?.jsonArray?.firstOrNull()?.jsonObject?.get("answers")?.jsonArray?.map { (it as JsonPrimitive).content }.orEmpty()
        return if (reply["cancelled"].toString() == "true" || chosen.isEmpty()) "You left my question open. " else "You chose ${chosen.joinToString(" and ")}. "
    }

    /** The tool step: reads [named] in the project folder, or lists the folder. Null when it failed. */
    private suspend fun step(session: StoredSession, named: String?): String? {
        val root = File(session.cwd)
        val card = ToolCard(RemoteCrypto.randomId(), if (named == null) "list" else "read", ToolCardStatus.Running, named ?: root.path)
        status(session, RemoteSessionStatus.Running, card.name)
        card(session, card)
        delay(STEP_MS)
        val file = named?.let { File(root, it) }
        val (output, reply) = when {
            file == null -> root.list().orEmpty().sorted().let { it.joinToString("\n") to "I listed ${root.name}: ${it.size} entries (${it.joinToString()})." }
            file.isFile -> file.readLines().let { it.take(OUTPUT_LINES).joinToString("\n") to "I read [$named]($named): ${it.size} lines, ${file.length()} bytes." }
            else -> {
                val message = "$named: no such file in ${root.name}"
                card(session, card.copy(status = ToolCardStatus.Failed, output = message))
                add(session, "session_error", "error") {
                    put("code", "tool_failed")
                    put("message", message)
                }
                return null
            }
        }
        card(session, card.copy(status = ToolCardStatus.Done, output = output))
        status(session, RemoteSessionStatus.Running)
        return reply
    }

    /** Streams [text] as deltas of a `thinking` or `assistant` item, a few words at a time. */
    private suspend fun stream(session: StoredSession, type: String, text: String) {
        text.split(Regex("(?<= )")).chunked(WORDS) { it.joinToString("") }.forEach { delta ->
            val item = reply {
                put("type", type)
                put("text", delta)
            }
            synchronized(session.items) {
                val last = session.items.lastOrNull()
                if (last?.text("type") == type) session.items[session.items.lastIndex] = JsonObject(last + ("text" to JsonPrimitive(last.text("text") + delta)))
                else session.items += item
            }
            host.desktop.publish("message", session.id, item)
            delay(STREAM_MS)
        }
    }

    /** Adds a tool card, or replaces the one with its id. */
    private suspend fun card(session: StoredSession, card: ToolCard) {
        val item = JsonObject(encode(card).jsonObject + ("type" to JsonPrimitive("tool")))
        synchronized(session.items) {
            val at = session.items.indexOfFirst { it.text("toolCallId") == card.toolCallId }
            if (at < 0) session.items += item else session.items[at] = item
        }
        host.desktop.publish("tool", session.id, item)
    }

    private suspend fun add(session: StoredSession, kind: String, type: String, text: String? = null, more: JsonObjectBuilder.() -> Unit = {}) {
        val item = reply {
            put("type", type)
            text?.let { put("text", it) }
            put("at", nowEpochMs())
            more()
        }
        synchronized(session.items) { session.items += item }
        host.desktop.publish(kind, session.id, item)
    }

    private suspend fun end(session: StoredSession, status: RemoteSessionStatus) {
        add(session, "message", "turn_end")
        status(session, status)
    }

    private suspend fun status(session: StoredSession, status: RemoteSessionStatus, detail: String? = null) {
        session.status = status
        session.detail = detail
        session.updatedAt = nowEpochMs()
        host.changed(session)
    }

    private companion object {
        /** A file name in the prompt: a word with an extension. */
        val FILE_NAME = Regex("""[\w./-]+\.\w+""")

        /** The prompt asks to be asked. */
        val ASK = Regex("""\bask\b""", RegexOption.IGNORE_CASE)
        const val TITLE_CHARS = 48
        const val OUTPUT_LINES = 20
        const val WORDS = 3
        const val STREAM_MS = 10L
        const val STEP_MS = 50L
    }
}
