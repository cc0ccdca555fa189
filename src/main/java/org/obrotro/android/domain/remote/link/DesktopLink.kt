package org.obrotro.android.domain.remote.link

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import org.obrotro.android.core.nowEpochMs
import org.obrotro.android.domain.remote.RemoteApi
import org.obrotro.android.domain.remote.connection.RemoteConnection
import org.obrotro.android.domain.remote.connection.RemoteConnectionOptions
import org.obrotro.android.domain.remote.connection.RemoteConnectionState
import org.obrotro.android.domain.remote.connection.RemoteTransport
import org.obrotro.android.domain.remote.pairing.StoredDesktop
import org.obrotro.android.domain.remote.protocol.RemoteCapabilities
import org.obrotro.android.domain.remote.protocol.RemoteCrypto
import org.obrotro.android.domain.remote.protocol.RemoteEvent
import org.obrotro.android.domain.remote.protocol.RemoteProtocolException
import org.obrotro.android.domain.remote.protocol.RemoteRequestMethod
import org.obrotro.android.domain.remote.protocol.RemoteRole

/**
 * The phone's link to its paired [desktop]. Each attempt races the LAN endpoints for
 * [DesktopLinkOptions.lanBudgetMs], falls back to the relay, and from the relay tries to move to P2P.
 * A lost connection is retried after [DesktopLinkOptions.reconnectDelayMs], resuming the events from
 * the last seq seen; a desktop that no longer knows the phone ends the retries with
 * [LinkSnapshot.unknownPairing]. Work runs in [scope] until [close].
 */
class DesktopLink(
    val desktop: StoredDesktop,
    val options: DesktopLinkOptions,
    private val scope: CoroutineScope,
) {
    /** One connection over one [channel], tried or in use. */
    class Candidate internal constructor(val channel: LinkChannel, val connection: RemoteConnection) {
        /** Its desktop answered that it does not know this phone. */
        var unknownPairing: Boolean = false

        /** Its state and event listeners. */
        internal val listeners = mutableListOf<Job>()
    }

    private val _snapshot = MutableStateFlow(LinkSnapshot.Offline)
    val snapshot: StateFlow<LinkSnapshot> = _snapshot.asStateFlow()
    private val _events = MutableSharedFlow<RemoteEvent>(extraBufferCapacity = EVENT_BUFFER)

    /** The desktop's events, each seq once, in order, across reconnects. */
    val events: Flow<RemoteEvent> = _events.asSharedFlow()

    /** The pending reconnect, if one is planned. */
    internal var reconnectJob: Job? = null
    private var attemptJob: Job? = null
    @Volatile private var current: Candidate? = null
    @Volatile private var closed = false
    private var lastSeq = 0L
    /** Every candidate not yet disposed, so [close] leaves none connected. */
    private val live: MutableSet<Candidate> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    private val desktopKey = RemoteCrypto.decode(desktop.identityKey)

    /** Starts connecting; the link keeps itself connected until [close]. */
    fun start() = launchAttempt()

    /** Stops retrying and closes every connection. */
    suspend fun close() {
        closed = true
        reconnectJob?.cancel()
        attemptJob?.cancel()
        current = null
        live.toList().forEach { dispose(it) }
        _snapshot.value = LinkSnapshot.Offline
    }

    /**
     * Sends a request over the connection in use.
     *
     * @throws LinkOfflineException when none is usable.
     * @throws org.obrotro.android.domain.remote.connection.RemoteRequestException when the request fails.
     */
    suspend fun request(method: RemoteRequestMethod, params: JsonObject, sessionId: String? = null): JsonElement {
        val candidate = current ?: throw LinkOfflineException()
        // Through the relay, wait out a peer that is briefly away rather than fail at once.
        val state = withTimeoutOrNull(options.requestTimeoutMs) { AwaitNotRecovering(candidate.connection).run() }
        if (state != RemoteConnectionState.Online) throw LinkOfflineException()
        return candidate.connection.request(method, params, sessionId)
    }

    /** Starts one attempt unless one runs or the link is closed. */
    internal fun launchAttempt() {
        if (closed || attemptJob?.isActive == true) return
        attemptJob = scope.launch { attempt() }
    }

    /** Connects [candidate] and waits up to [timeoutMs] for it to come online. */
    internal suspend fun waitOnline(candidate: Candidate, timeoutMs: Long): Boolean {
        val connecting = scope.launch { attemptConnect(candidate, this@DesktopLink) }
        val state = withTimeoutOrNull(timeoutMs) { awaitOnlineOrTerminal(candidate) }
        // A connection that ended is left to finish, so attemptConnect can flag an unknown pairing.
        if (state == null) connecting.cancel() else if (state != RemoteConnectionState.Online) connecting.join()
        return state == RemoteConnectionState.Online
    }

    /** A connection's event: passed on once, by seq, whichever candidate brought it. */
    internal suspend fun onConnectionEvent(candidate: Candidate, event: RemoteEvent) {
        val fresh = synchronized(this) { (event.seq > lastSeq).also { if (it) lastSeq = event.seq } }
        if (fresh) _events.emit(event)
    }

    /** A connection's state: losing the one in use takes the link offline and plans a reconnect. */
    internal suspend fun onConnectionState(candidate: Candidate, state: RemoteConnectionState) {
        if (candidate !== current) return
        when (state) {
            RemoteConnectionState.Recovering -> _snapshot.update { it.copy(isUsable = false, connecting = true) }
            // Back from Recovering; before promote() has published this channel, there is nothing to restore.
            RemoteConnectionState.Online -> _snapshot.update { if (it.channel == candidate.channel) it.copy(isUsable = true, connecting = false) else it }
            in TERMINAL -> {
                current = null
                options.logger.info("remote link lost", mapOf("channel" to candidate.channel.name))
                scheduleReconnect(LinkSnapshot(desktop = _snapshot.value.desktop))
                dispose(candidate)
            }
            else -> Unit
        }
    }

    private suspend fun attempt() {
        _snapshot.update { it.copy(connecting = true, retryAt = null) }
        val lan = desktop.lanEndpoints.map { candidate(LinkChannel.Lan, options.transports(lanUrl(it))) }
        // Its own scope, so the race's cancelChildren() stops only the racers.
        val winner = coroutineScope { with(LanRace(lan, this@DesktopLink)) { race() } }
        lan.filter { it !== winner }.forEach { dispose(it) }
        val relay = if (winner == null) desktop.relayUrl?.let { candidate(LinkChannel.Relay, options.transports(relayUrl(it, desktop.desktopId))) } else null
        val chosen = winner ?: relay?.takeIf { waitOnline(it, options.requestTimeoutMs) }
        if (chosen != null) {
            promote(chosen)
            // Apart from this attempt, so a lost relay can start the next one meanwhile.
            if (chosen.channel == LinkChannel.Relay) scope.launch { upgrade(chosen) }
            return
        }
        relay?.let { dispose(it) }
        val tried = lan + listOfNotNull(relay)
        val unknown = tried.any { it.unknownPairing }
        val unauthorized = tried.any { it.connection.snapshot().failure is RemoteProtocolException }
        if (unknown) {
            _snapshot.value = LinkSnapshot(unknownPairing = true)
        } else {
            scheduleReconnect(LinkSnapshot(unauthorized = unauthorized))
        }
    }

    /** Puts [candidate] in use, reads the desktop's status, and retires the one it replaces. */
    private suspend fun promote(candidate: Candidate) {
        val old = current
        current = candidate
        options.logger.info("remote link online", mapOf("channel" to candidate.channel.name))
        val started = nowEpochMs()
        val status = runCatching { candidate.connection.request(RemoteRequestMethod.DeviceStatus, JsonObject(emptyMap())) }.getOrNull()
        if (current === candidate) {
            _snapshot.value = LinkSnapshot(
                true, candidate.channel, status?.let(RemoteApi::readDeviceStatus), nowEpochMs() - started,
                diagnostics = status?.let(RemoteApi::readDiagnostics),
            )
        }
        if (old != null && old !== candidate) {
            scope.launch {
                live -= old
                retireCandidate(old)
                old.listeners.forEach { it.cancel() }
            }
        }
    }

    /** From the relay, tries the P2P channel and moves to it once it is online. */
    private suspend fun upgrade(relay: Candidate) {
        val factory = options.p2pTransports ?: return
        val target = desktop.relayUrl?.let { p2pTarget(it, desktop.desktopId) } ?: return
        val p2p = candidate(LinkChannel.P2p, factory(target))
        if (waitOnline(p2p, options.requestTimeoutMs) && current === relay) promote(p2p) else dispose(p2p)
    }

    private fun scheduleReconnect(offline: LinkSnapshot) {
        if (closed) return
        _snapshot.value = offline.copy(retryAt = nowEpochMs() + options.reconnectDelayMs)
        reconnectJob?.cancel()
        reconnectJob = scope.launch { reconnectAfterDelay(options.reconnectDelayMs) }
    }

    private fun candidate(channel: LinkChannel, transport: RemoteTransport): Candidate {
        val connection = RemoteConnection(
            RemoteConnectionOptions(
                role = RemoteRole.Phone,
                deviceId = options.phoneId,
                deviceName = options.phoneName,
                capabilities = RemoteCapabilities(),
                identity = options.identity,
                expectedPeerIdentityKey = desktopKey,
                connectionId = RemoteCrypto.randomId(),
                requestTimeoutMs = options.requestTimeoutMs,
                resumeFrom = synchronized(this) { lastSeq },
            ),
            transport,
            options.logger,
        )
        return Candidate(channel, connection).also {
            live += it
            it.listeners += scope.launch { ConnectionStateListener(connection, this@DesktopLink, it).run() }
            it.listeners += scope.launch { ConnectionEventsListener(connection, this@DesktopLink, it).run() }
        }
    }

    private suspend fun dispose(candidate: Candidate) {
        live -= candidate
        CandidateDisposer(candidate).run()
        candidate.listeners.forEach { it.cancel() }
    }

    companion object {
        /** Connection states after which a connection is over. */
        val TERMINAL: Set<RemoteConnectionState> = setOf(RemoteConnectionState.Closed, RemoteConnectionState.Failed)
        private const val EVENT_BUFFER = 256

        /** The WebSocket URL of a LAN endpoint "host:port". */
        fun lanUrl(endpoint: String): String = "ws://$endpoint/remote"

        /** The phone's WebSocket URL to desktop [desktopId] through [relay]. */
        fun relayUrl(relay: String, desktopId: String): String = "${relay.trimEnd('/')}/phone/$desktopId"

        /**
         * The P2P target of desktop [desktopId] behind [relay]: what [DesktopLinkOptions.p2pTransports]
         * gets, and the remote-control viewer's URL.
         */
        fun p2pTarget(relay: String, desktopId: String): String = "${relay.trimEnd('/')}/p2p/$desktopId"

        /** Where [relay] answers invite lookups. */
        fun inviteUrl(relay: String): String = "${relay.trimEnd('/')}/invite"
    }
}
