package org.obrotro.android.domain.work

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import org.obrotro.android.core.nowEpochMs
import org.obrotro.android.domain.direct.DirectAccount
import org.obrotro.android.domain.remote.RemoteApi
import org.obrotro.android.domain.remote.RemoteFileEntry
import org.obrotro.android.domain.remote.RemoteFileInfo
import org.obrotro.android.domain.remote.RemoteMessageEvent
import org.obrotro.android.domain.remote.RemoteModelOption
import org.obrotro.android.domain.remote.RemoteProjectSummary
import org.obrotro.android.domain.remote.RemoteQuestionAnswer
import org.obrotro.android.domain.remote.RemoteSessionState
import org.obrotro.android.domain.remote.RemoteSessionStatus
import org.obrotro.android.domain.remote.RemoteSessionSummary
import org.obrotro.android.domain.remote.RemoteSkillOption
import org.obrotro.android.domain.remote.TranscriptState
import org.obrotro.android.domain.remote.link.DesktopLink
import org.obrotro.android.domain.remote.link.DesktopLinkOptions
import org.obrotro.android.domain.remote.link.LinkOfflineException
import org.obrotro.android.domain.remote.link.LinkSnapshot
import org.obrotro.android.domain.remote.pairing.PairingPhase
import org.obrotro.android.domain.remote.pairing.RemotePairing
import org.obrotro.android.domain.remote.pairing.StoredDesktop
import org.obrotro.android.domain.remote.protocol.RemoteCrypto
import org.obrotro.android.domain.remote.protocol.RemoteEvent
import org.obrotro.android.domain.remote.protocol.RemoteIdentityKeyPair
import org.obrotro.android.domain.remote.protocol.RemoteRequestMethod as Method

/**
 * The phone's mirror of its paired desktop, holding the one [state]: it pairs, keeps the [link], loads
 * and caches sessions, projects, transcripts, models and skills, sends prompts and answers, serves
 * files, subscribes to the screen, raises session [alerts] and keeps the unlinked state. Actions run
 * in [scope]; one that fails sets [MirrorState.lastError].
 */
class DesktopMirror(val platform: MirrorPlatform, val scope: CoroutineScope) {
    internal val _state = MutableStateFlow(MirrorState())
    val state: StateFlow<MirrorState> = _state.asStateFlow()
    private val _alerts = MutableSharedFlow<SessionAlert>(extraBufferCapacity = 64)

    /** Session alerts to raise now; while [active] they are held until the app leaves. */
    val alerts: SharedFlow<SessionAlert> = _alerts.asSharedFlow()

    /** The link to the paired desktop; null while unpaired or unlinked. */
    @Volatile var link: DesktopLink? = null
        private set

    /** The remote screen is open; with [active], the desktop streams it. */
    @Volatile var screenOpen = false
        private set

    /** The app is in front. */
    @Volatile var active = false
        private set

    private val cache get() = platform.cache
    private val secrets get() = platform.secrets

    /** Cache and key-store work, in order, off the caller's thread. */
    private val io = Dispatchers.IO.limitedParallelism(1)
    private val files = FileContentCache()
    private var held = emptyList<HeldAlert>()
    private var watchers: Job? = null
    private var pairingJob: Job? = null
    private var screenWanted = false

    /** This phone's id and identity, made on first use. */
    private val device: Pair<String, RemoteIdentityKeyPair> by lazy {
        val id = secrets.read(PHONE_ID) ?: RemoteCrypto.randomId().also { secrets.write(PHONE_ID, it) }
        val keys = secrets.read(IDENTITY)?.split(' ')?.let { RemoteIdentityKeyPair(RemoteCrypto.decode(it[0]), RemoteCrypto.decode(it[1])) }
            ?: RemoteCrypto.generateIdentity().also { secrets.write(IDENTITY, "${RemoteCrypto.encode(it.publicKey)} ${RemoteCrypto.encode(it.privateKey)}") }
        id to keys
    }

    /** Restores the cached state, then links to the paired desktop, if any. */
    fun start() {
        scope.launch {
            val restored = withContext(io) {
                device
                val desktop = secrets.read(DESKTOP)?.decoded<StoredDesktop>()
                val unlinked = if (desktop == null) cache.read(UNLINKED)?.decoded<UnlinkedDesktop>() else null
                MirrorState(
                    ready = true,
                    paired = desktop != null,
                    desktop = desktop ?: unlinked?.desktop,
                    sessions = cache.read(SESSIONS)?.decoded() ?: emptyList(),
                    projects = cache.read(PROJECTS)?.decoded() ?: emptyList(),
                    lastModelChoice = cache.read(MODEL)?.decoded() ?: ModelChoice(),
                    preferences = cache.read(PREFERENCES)?.decoded() ?: MirrorPreferences(),
                    unlinked = unlinked?.reason,
                    direct = secrets.read(DIRECT)?.decoded(),
                )
            }
            _state.value = restored
            if (restored.paired) connect(restored.desktop!!)
        }
    }

    /** Pairs by the desktop's pairing link (its QR code), reporting [MirrorState.pairing]. */
    fun pairByLink(link: String) = pair { it.pairByLink(link, ::phase) }

    /** Pairs by a typed "host:port", approved on the desktop. */
    fun pairByAddress(address: String) = pair { it.pairByAddress(address, ::phase) }

    /** Pairs by an invite code and password, looked up on [relayUrl]; blank or null: the default relay. */
    fun pairByInvite(code: String, password: String, relayUrl: String?) = pair { it.pairByInvite(code, password, relayUrl, ::phase) }

    fun cancelPairing() {
        pairingJob?.cancel()
        phase(PairingPhase.Idle)
    }

    private fun phase(phase: PairingPhase) = _state.update { it.copy(pairing = phase) }

    private fun pair(attempt: suspend (RemotePairing) -> StoredDesktop?) {
        pairingJob?.cancel()
        pairingJob = scope.launch {
            // After the restore, which would otherwise overwrite the pairing's phase (a link opened from a cold start).
            state.first { it.ready }
            val (phoneId, identity) = device
            val desktop = attempt(RemotePairing(phoneId, platform.phoneName, identity, platform.logger, platform.defaultRelayUrl, platform.transports))
                ?: return@launch
            closeLink()
            val same = _state.value.desktop?.desktopId == desktop.desktopId
            withContext(io) {
                // The cached sessions are another desktop's.
                if (!same) cache.clear(DESKTOP_DATA)
                cache.write(UNLINKED, null)
                secrets.write(DESKTOP, encode(desktop))
            }
            _state.update { old ->
                val base = if (same) old else MirrorState(ready = true, preferences = old.preferences, lastModelChoice = old.lastModelChoice, direct = old.direct)
                base.copy(paired = true, desktop = desktop, unlinked = null, link = LinkSnapshot.Offline)
            }
            connect(desktop)
        }
    }

    /** Tells the desktop, if it is reachable, then forgets it and keeps the cache read-only. */
    fun unpair() {
        scope.launch {
            pairingJob?.cancel()
            link?.takeIf { it.snapshot.value.isUsable }?.let { runCatching { it.request(Method.DeviceUnpair, EMPTY) } }
            unlink(UnlinkReason.UnpairedHere)
        }
    }

    /** Starts the link to the paired desktop over again. */
    fun reconnect() {
        scope.launch {
            val desktop = _state.value.takeIf { it.paired }?.desktop ?: return@launch
            closeLink()
            connect(desktop)
        }
    }

    private fun connect(desktop: StoredDesktop) {
        val (phoneId, identity) = device
        val options = DesktopLinkOptions(
            phoneId, platform.phoneName, identity, platform.logger,
            transports = platform.transports, p2pTransports = platform.p2pTransports,
        )
        val next = DesktopLink(desktop, options, scope)
        link = next
        watchers = scope.launch {
            launch { EventsWatcher(next, this@DesktopMirror)() }
            launch { LinkSnapshotWatcher(next, this@DesktopMirror)() }
            // A screen opened before the link came up, or kept open across a reconnect, asks again once it is up.
            launch { next.snapshot.map { it.isUsable }.distinctUntilChanged().collect { if (it) { screenWanted = false; subscribeScreen() } } }
            next.snapshot.first { it.unknownPairing }
            // Outside this job, which unlinking cancels.
            scope.launch { unlink(UnlinkReason.UnpairedOnComputer) }
        }
        next.start()
    }

    private suspend fun closeLink() {
        val current = link ?: return
        link = null
        screenWanted = false
        watchers?.cancel()
        current.close()
    }

    private suspend fun unlink(reason: UnlinkReason) {
        val desktop = _state.value.desktop ?: return
        closeLink()
        withContext(io) {
            secrets.write(DESKTOP, null)
            cache.write(UNLINKED, encode(UnlinkedDesktop(desktop, reason)))
        }
        _state.update { it.copy(paired = false, unlinked = reason, link = LinkSnapshot.Offline, screen = null, screenCursor = null) }
    }

    /** Reloads the session list, then the projects. */
    suspend fun refreshSessions() {
        val sessions = request(Method.SessionList)?.field<List<RemoteSessionSummary>>("sessions") ?: return
        updateSessions { sessions }
        refreshProjects()
    }

    suspend fun refreshProjects() {
        val projects = request(Method.ProjectList)?.field<List<RemoteProjectSummary>>("projects") ?: return
        _state.update { it.copy(projects = projects) }
        store(PROJECTS, encode(projects))
    }

    /** Shows the cached transcript of [sessionId], then loads it from the desktop when online (unless started here). */
    fun open(sessionId: String) {
        scope.launch {
            if (sessionId !in _state.value.transcripts) {
                withContext(io) { cache.read(TRANSCRIPT + sessionId)?.decoded<TranscriptState>() }?.let { cached ->
                    _state.update { if (sessionId in it.transcripts) it else it.copy(transcripts = it.transcripts + (sessionId to cached)) }
                }
            }
            // One started here holds its events from the first; a reload mid-turn could lose those that pass it.
            val live = _state.value.let { sessionId in it.startedSessions.values && sessionId in it.transcripts }
            if (_state.value.online && !live) resync(sessionId)
        }
    }

    /** Loads the transcript of [sessionId] afresh. */
    fun resync(sessionId: String) {
        scope.launch {
            val transcript = request(Method.SessionTranscript, sessionId)?.let { RemoteApi.decode<TranscriptState>(it) }?.copy(loaded = true) ?: return@launch
            _state.update { it.copy(transcripts = it.transcripts + (sessionId to transcript)) }
            store(TRANSCRIPT + sessionId, encode(transcript))
        }
    }

    /** Sends [draft]: its text, attachments, skills and model choice. */
    fun send(sessionId: String, draft: PromptDraft) = act(Method.SessionPrompt, sessionId, prompt(draft))

    /**
     * Sends a notification's reply to [sessionId]: whether the desktop took it. Its notification tells
     * of a refusal, so it sets no [MirrorState.lastError].
     */
    suspend fun reply(sessionId: String, draft: PromptDraft): Boolean = request(Method.SessionPrompt, sessionId, prompt(draft), report = false) != null

    /**
     * Starts a session in [cwd] (null: the conversation project) and sends it [draft]. Returns a local
     * id, in [MirrorState.startingSessions] until the desktop made the session; [MirrorState.resolve]
     * then gives the desktop's id.
     */
    fun startSession(cwd: String?, draft: PromptDraft): String {
        val localId = "new-" + RemoteCrypto.randomId()
        _state.update { it.copy(startingSessions = it.startingSessions + localId) }
        remember(draft.model)
        scope.launch {
            val params = buildJsonObject { put("cwd", cwd ?: _state.value.conversationCwd) }
            val session = request(Method.SessionCreate, null, params)?.field<RemoteSessionSummary>("session")
            if (session != null) {
                updateSessions { list -> listOf(session) + list.filter { it.id != session.id } }
                // Known empty, so the turn's events apply from the first.
                _state.update {
                    it.copy(
                        transcripts = it.transcripts + (session.id to (it.transcripts[session.id] ?: TranscriptState(loaded = true))),
                        startedSessions = it.startedSessions + (localId to session.id),
                    )
                }
                request(Method.SessionPrompt, session.id, prompt(draft))
            }
            _state.update { it.copy(startingSessions = it.startingSessions - localId) }
        }
        return localId
    }

    fun stop(sessionId: String) = act(Method.SessionStop, sessionId)

    /** Answers the question [requestId], or cancels it. */
    fun respond(sessionId: String, requestId: String, answers: List<RemoteQuestionAnswer>, cancelled: Boolean = false) {
        val params = buildJsonObject {
            put("requestId", requestId)
            put("answers", JsonArray(answers.map { it.toJson() }))
            put("cancelled", cancelled)
        }
        act(Method.SessionRespond, sessionId, params) { editTranscript(sessionId) { it.copy(question = null) } }
    }

    fun rename(sessionId: String, title: String) = act(Method.SessionRename, sessionId, buildJsonObject { put("title", title) })

    fun delete(sessionId: String) = act(Method.SessionDelete, sessionId)

    fun setPinned(sessionId: String, pinned: Boolean) = act(Method.SessionPin, sessionId, buildJsonObject { put("pinned", pinned) })

    /** Sets the model and thinking level of [sessionId] to [next], where it differs from [current]. */
    fun configure(sessionId: String, next: ModelChoice, current: RemoteSessionState) {
        val modelKey = next.modelKey ?: current.modelKey
        if (modelKey == current.modelKey && next.thinkingLevel == current.thinkingLevel) return
        remember(next)
        act(
            Method.SessionConfigure,
            sessionId,
            buildJsonObject {
                put("modelKey", modelKey)
                put("thinkingLevel", next.thinkingLevel)
            },
        )
    }

    private fun remember(choice: ModelChoice) {
        if (choice.modelKey == null) return
        _state.update { it.copy(lastModelChoice = choice) }
        store(MODEL, encode(choice))
    }

    /** Loads the models of [sessionId], or with null those for a new session. */
    fun loadModels(sessionId: String? = null) {
        scope.launch {
            val models = request(Method.ModelList, sessionId)?.field<List<RemoteModelOption>>("models") ?: return@launch
            _state.update {
                if (sessionId == null) it.copy(newSessionModels = models, lastModelChoice = it.lastModelChoice.available(models))
                else it.copy(models = it.models + (sessionId to models))
            }
        }
    }

    /** Loads the skills offered in [cwd] into [MirrorState.skillCatalogs], by [MirrorState.skillScope]. */
    fun loadSkills(cwd: String?) {
        scope.launch {
            val bucket = _state.value.skillScope(cwd)
            val skills = request(Method.SkillList, null, buildJsonObject { put("cwd", bucket) })
                ?.field<List<RemoteSkillOption>>("skills") ?: return@launch
            _state.update { it.copy(skillCatalogs = it.skillCatalogs + (bucket to SkillCatalog(skills))) }
        }
    }

    /** The folder [path] ("": the session's project folder), files first, then by name. */
    suspend fun listFiles(sessionId: String, path: String): List<RemoteFileEntry> =
        RemoteApi.readFileEntries(fileRequest(Method.FileList, sessionId, path))
            ?.sortedWith(ThenByNameComparator(DirectoriesLastComparator())) ?: throw FileViewException(FileViewError.Failed)

    /** What [path] (in the session's project, or absolute) is. */
    suspend fun statFile(sessionId: String, path: String): RemoteFileInfo =
        RemoteApi.readFileInfo(fileRequest(Method.FileStat, sessionId, path)) ?: throw FileViewException(FileViewError.Failed)

    /** The bytes of [info], from memory while unchanged. These three throw what [FileViewError.from] reads. */
    suspend fun readFile(sessionId: String, info: RemoteFileInfo): FileContent {
        if (info.isDirectory) throw FileViewException(FileViewError.NotAFile)
        synchronized(files) { files.get(sessionId, info) }?.let { return it }
        val current = link ?: throw LinkOfflineException()
        val request = FileReadRequest(current, sessionId)
        val content = RemoteFileReader.read(info.path, { current.snapshot.value.channel?.let(RemoteFileReader::chunkBytes) }) { request(it) }
        // Kept as read, which may be newer than [info].
        synchronized(files) { files.put(sessionId, info.copy(size = content.data.size.toLong(), modifiedAt = content.modifiedAt), content) }
        return content
    }

    private suspend fun fileRequest(method: Method, sessionId: String, path: String): JsonElement =
        (link ?: throw LinkOfflineException()).request(method, buildJsonObject { put("path", path) }, sessionId)

    /** The remote screen opened or closed. */
    fun setScreenOpen(open: Boolean) {
        screenOpen = open
        subscribeScreen()
    }

    /** The app came to the front or left it; leaving raises the held alerts still due. */
    fun setActive(active: Boolean) {
        val leaving = this.active && !active
        this.active = active
        subscribeScreen()
        if (!leaving) return
        synchronized(this) { SessionAlerts.dueOnLeaving(held, _state.value.sessions, nowEpochMs()).also { held = emptyList() } }
            .forEach { _alerts.tryEmit(it) }
    }

    private fun subscribeScreen() {
        val current = link ?: return
        val wanted = screenOpen && active
        if (wanted == screenWanted) return
        screenWanted = wanted
        scope.launch { ScreenSubscription(current, wanted, this@DesktopMirror)() }
    }

    fun setPreferences(change: (MirrorPreferences) -> MirrorPreferences) =
        store(PREFERENCES, encode(_state.updateAndGet { it.copy(preferences = change(it.preferences)) }.preferences))

    fun clearError() = _state.update { it.copy(lastError = null) }

    /** Keeps [account], signed in directly on this phone (the sign-in page hands it back to the app). */
    fun signInDirect(account: DirectAccount) {
        _state.update { it.copy(direct = account) }
        scope.launch(io) { secrets.write(DIRECT, encode(account)) }
    }

    /** Forgets the direct account on this phone. */
    fun signOutDirect() {
        _state.update { it.copy(direct = null) }
        scope.launch(io) { secrets.write(DIRECT, null) }
    }

    /**
     * Applies a desktop event. Kinds: `session` {session, state}, `session_deleted`; transcript items
     * `message` {type, text, at}, `tool` (a ToolCard), `session_error`; `question`; `screen`, `cursor`.
     * Transcript events apply to opened transcripts; the others load when opened.
     */
    fun handleEvent(event: RemoteEvent) {
        val id = event.sessionId
        val data = event.data
        when (event.kind) {
            "session" -> {
                val session = data.field<RemoteSessionSummary>("session") ?: return
                updateSessions { list -> if (list.any { it.id == session.id }) list.map { if (it.id == session.id) session else it } else listOf(session) + list }
                val live = data.field<RemoteSessionState>("state") ?: return
                editTranscript(session.id) { it.copy(sessionState = live, question = it.question.takeIf { live.status == RemoteSessionStatus.WaitingInput }) }
            }
            "session_deleted" -> if (id != null) {
                updateSessions { list -> list.filter { it.id != id } }
                _state.update { it.copy(transcripts = it.transcripts - id) }
                store(TRANSCRIPT + id, null)
            }
            "message" -> {
                val message = RemoteApi.readMessage(data) ?: return
                val transcript = editTranscript(id) { t ->
                    // A delta grows the item it continues.
                    val last = t.items.lastOrNull()
                    val grows = (message is RemoteMessageEvent.ThinkingDelta || message is RemoteMessageEvent.AssistantDelta) && last?.get("type") == data["type"]
                    t.copy(
                        items = if (grows) t.items.dropLast(1) + JsonObject(last!! + ("text" to JsonPrimitive(last.text() + data.text()))) else t.items + data,
                        streaming = message !is RemoteMessageEvent.TurnEnd,
                        error = t.error.takeIf { message !is RemoteMessageEvent.User },
                    )
                } ?: return
                if (message is RemoteMessageEvent.TurnEnd) {
                    store(TRANSCRIPT + id, encode(transcript))
                    if (_state.value.preferences.haptics) platform.onTurnEnd()
                }
            }
            "tool" -> editTranscript(id) { t ->
                // One item per tool call: a later card replaces the earlier.
                val at = t.items.indexOfFirst { it["type"] == data["type"] && it["toolCallId"] == data["toolCallId"] }
                t.copy(items = if (at < 0) t.items + data else t.items.toMutableList().also { it[at] = data }, streaming = true)
            }
            "session_error" -> editTranscript(id) { it.copy(items = it.items + data, error = RemoteApi.decode(data)) }
            "question" -> editTranscript(id) { it.copy(question = RemoteApi.decode(data)) }
            "screen" -> _state.update { it.copy(screen = RemoteApi.readScreenStatus(data)) }
            "cursor" -> _state.update { it.copy(screenCursor = RemoteApi.readScreenCursor(data)) }
        }
    }

    /** Edits the open transcript of [sessionId]; returns it, or null when it is not open. */
    private fun editTranscript(sessionId: String?, edit: (TranscriptState) -> TranscriptState): TranscriptState? =
        _state.updateAndGet { state ->
            val transcript = state.transcripts[sessionId ?: return null] ?: return null
            state.copy(transcripts = state.transcripts + (sessionId to edit(transcript)))
        }.transcripts[sessionId]

    /** Changes the session list, raising the alerts the change earns. */
    private fun updateSessions(change: (List<RemoteSessionSummary>) -> List<RemoteSessionSummary>) {
        var before = emptyList<RemoteSessionSummary>()
        val after = _state.updateAndGet { before = it.sessions; it.copy(sessions = change(it.sessions), sessionsLoaded = true) }.sessions
        val alerts = SessionAlerts.between(before, after)
        val raise = synchronized(this) {
            if (active) held = held + alerts.map { HeldAlert(it, nowEpochMs()) }
            !active
        }
        if (raise) alerts.forEach { _alerts.tryEmit(it) }
        store(SESSIONS, encode(after))
    }

    private fun act(method: Method, sessionId: String?, params: JsonObject = EMPTY, then: (JsonElement) -> Unit = {}) {
        scope.launch { request(method, sessionId, params)?.let(then) }
    }

    /** Sends a request; on failure sets [MirrorState.lastError] (if [report]) and returns null. */
    private suspend fun request(method: Method, sessionId: String? = null, params: JsonObject = EMPTY, report: Boolean = true): JsonElement? =
        try {
            (link ?: throw LinkOfflineException()).request(method, params, sessionId)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            platform.logger.warn("request failed", mapOf("method" to method.name, "error" to error.message))
            // The file view's reading of errors tells a missing link from a refusal.
            val reason = if (FileViewError.from(error) == FileViewError.Offline) MirrorError.NotConnected else MirrorError.Unknown
            if (report) _state.update { it.copy(lastError = reason) }
            null
        }

    private fun prompt(draft: PromptDraft) = buildJsonObject {
        put("text", draft.text)
        put(
            "attachments",
            JsonArray(
                draft.attachments.map {
                    JsonObject(
                        mapOf(
                            "name" to JsonPrimitive(it.name),
                            "kind" to RemoteApi.json.encodeToJsonElement(it.kind),
                            "mimeType" to JsonPrimitive(it.mimeType),
                            "data" to JsonPrimitive(RemoteCrypto.encode(it.data)),
                        ),
                    )
                },
            ),
        )
        put("skills", RemoteApi.json.encodeToJsonElement(draft.skills))
        put("modelKey", draft.model.modelKey)
        put("thinkingLevel", draft.model.thinkingLevel)
    }

    /** Writes [value] under [key] in the cache, in order, logging a failure. */
    private fun store(key: String, value: String?) {
        scope.launch(io) {
            runCatching { cache.write(key, value) }.onFailure { platform.logger.warn("cache write failed", mapOf("error" to it.message)) }
        }
    }

    private fun JsonObject.text() = (this["text"] as? JsonPrimitive)?.content.orEmpty()

    private inline fun <reified T> encode(value: T): String = RemoteApi.json.encodeToString(value)

    private inline fun <reified T> String.decoded(): T? = runCatching { RemoteApi.json.decodeFromString<T>(this) }.getOrNull()

    private inline fun <reified T> JsonElement.field(key: String): T? = RemoteApi.decode<T>((this as? JsonObject)?.get(key) ?: JsonNull)

    private companion object {
        val EMPTY = JsonObject(emptyMap())

        // Secret names.
        const val PHONE_ID = "phone.id"
        const val IDENTITY = "phone.identity"
        const val DESKTOP = "desktop"
        const val DIRECT = "direct"

        // Cache keys; those of the paired desktop's data share a prefix.
        const val DESKTOP_DATA = "desktop/"
        const val SESSIONS = "desktop/sessions"
        const val PROJECTS = "desktop/projects"
        const val TRANSCRIPT = "desktop/transcript/"
        const val UNLINKED = "unlinked"
        const val PREFERENCES = "preferences"
        const val MODEL = "model"
    }
}
