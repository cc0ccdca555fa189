// Stands in for the desktop app and its relay (which can't be had here): the desktop end of the app's
// own RemoteConnection, on loopback, with its pairing, approvals and device status.
package org.obrotro.stubs.desktop

import com.sun.management.OperatingSystemMXBean
import java.io.File
import java.lang.management.ManagementFactory
import java.net.InetSocketAddress
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.obrotro.android.domain.remote.connection.RemoteConnection
import org.obrotro.android.domain.remote.connection.RemoteConnectionOptions
import org.obrotro.android.domain.remote.connection.RemoteConnectionState
import org.obrotro.android.domain.remote.connection.RemoteDesktopHost
import org.obrotro.android.domain.remote.connection.RemoteLogger
import org.obrotro.android.domain.remote.connection.RemoteRequestException
import org.obrotro.android.domain.remote.connection.RemoteTransport
import org.obrotro.android.domain.remote.pairing.PairingLink
import org.obrotro.android.domain.remote.protocol.RemoteCapabilities
import org.obrotro.android.domain.remote.protocol.RemoteCrypto
import org.obrotro.android.domain.remote.protocol.RemoteError
import org.obrotro.android.domain.remote.protocol.RemoteErrorCode
import org.obrotro.android.domain.remote.protocol.RemoteEvent
import org.obrotro.android.domain.remote.protocol.RemoteFrame
import org.obrotro.android.domain.remote.protocol.RemoteIdentityKeyPair
import org.obrotro.android.domain.remote.protocol.RemotePeerStatus
import org.obrotro.android.domain.remote.protocol.RemoteRequest
import org.obrotro.android.domain.remote.protocol.RemoteRequestMethod
import org.obrotro.android.domain.remote.protocol.RemoteResponse
import org.obrotro.android.domain.remote.protocol.RemoteRole

/** A request handler of the stand-in; throw RemoteRequestException to answer with an error. */
typealias StandInHandler = suspend (RemoteRequest) -> JsonElement

/**
 * The desktop on [host]:[port] (0: any free port), keeping its identity, approved phones and event log
 * in [dataDir]. Paths: `/remote` (LAN), `/relay/phone/{desktopId}` (the relay, which tells the phone
 * whether its desktop is there), `/relay/invite` (invite lookups), `/relay/p2p/{desktopId}` ([peers]). New
 * phones wait for [decide] unless [autoApprove]. Requests go to the handlers [handle] registers;
 * [publish] numbers and sends events.
 */
class DesktopStandIn(
    val dataDir: File,
    port: Int = 0,
    val host: String = "127.0.0.1",
    private val autoApprove: Boolean = false,
    private val logger: RemoteLogger,
    name: String = "Stand-in desktop",
) : RemoteDesktopHost {
    @Serializable
    private class Identity(val id: String, val name: String, val publicKey: String, val privateKey: String)

    @Serializable
    private data class KnownPhone(val id: String, val name: String, val key: String)

    /** A new phone waiting for the user's answer; [code] is the verification code it shows too. */
    class WaitingPhone(val phoneId: String, val name: String, val code: String, internal val decision: CompletableDeferred<Boolean>)

    /** The one-time invite: [code] and [password] are shown to the user, [token] goes in the link. */
    class Invite(val code: String, val password: String, val token: String) {
        @Volatile var used = false
    }

    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val json = RemoteFrame.json
    private val phonesFile = File(dataDir, "phones.json")
    private val eventsFile = File(dataDir, "events.jsonl")
    private val stored: Identity
    val desktopId: String
    val name: String
    val identity: RemoteIdentityKeyPair
    private val phones: MutableMap<String, KnownPhone>
    private val events = mutableListOf<RemoteEvent>()
    private val connections = java.util.concurrent.CopyOnWriteArraySet<RemoteConnection>()
    internal val handlers: MutableMap<RemoteRequestMethod, StandInHandler> = java.util.concurrent.ConcurrentHashMap()
    private val server = StandInServer(InetSocketAddress(host, port), this)

    /** Phones waiting for approval, by id. */
    val waitingPhones = MutableStateFlow<Map<String, WaitingPhone>>(emptyMap())
    val invite = Invite(randomCode(INVITE_LETTERS, 6), randomCode("0123456789", 6), RemoteCrypto.randomId())

    /** The desktop's screen, its permissions and its remote-control switch (StandInScreen.kt). */
    val screen = StandInScreen(this, logger)

    /** P2P signaling and the phones' peer sockets (StandInPeers.kt). */
    internal val peers = StandInPeers(this, scope, logger)

    init {
        dataDir.mkdirs()
        // The identity survives restarts, as a paired phone holds its key.
        val identityFile = File(dataDir, "identity.json")
        stored = if (identityFile.exists()) {
            json.decodeFromString(Identity.serializer(), identityFile.readText())
        } else {
            val keys = RemoteCrypto.generateIdentity()
            Identity(RemoteCrypto.randomId(), name, RemoteCrypto.encode(keys.publicKey), RemoteCrypto.encode(keys.privateKey))
                .also { identityFile.writeText(json.encodeToString(Identity.serializer(), it)) }
        }
        desktopId = stored.id
        this.name = stored.name
        identity = RemoteIdentityKeyPair(RemoteCrypto.decode(stored.publicKey), RemoteCrypto.decode(stored.privateKey))
        phones = if (phonesFile.exists()) {
            json.decodeFromString<List<KnownPhone>>(phonesFile.readText()).associateBy { it.id }.toMutableMap()
        } else {
            mutableMapOf()
        }
        if (eventsFile.exists()) eventsFile.readLines().filter { it.isNotBlank() }.mapTo(events) { RemoteFrame.decode(it) as RemoteEvent }
        handle(RemoteRequestMethod.DeviceStatus) { deviceStatus() }
    }

    val port: Int get() = server.port

    /** The LAN endpoint, "host:port". */
    val address: String get() = "$host:$port"

    /** The relay's base URL. */
    val relayUrl: String get() = "http://$address/relay"

    /** What the QR code shows; with [invite] a token that admits the phone without asking. */
    fun pairingLink(invite: String? = null): String =
        PairingLink(desktopId, name, RemoteCrypto.encode(identity.publicKey), listOf(address), relayUrl, invite).toUri()

    /** Starts listening; returns once the port is bound. */
    fun start(): DesktopStandIn {
        server.start()
        server.started.await()
        server.failure?.let { throw it }
        return this
    }

    /** Closes every connection and stops listening. */
    fun stop() {
        server.stop(STOP_TIMEOUT_MS)
        scope.cancel()
        // A turn cut off here still logs its end into the data folder; let it, so the folder can go.
        runBlocking { withTimeoutOrNull(STOP_TIMEOUT_MS.toLong()) { scope.coroutineContext.job.join() } }
    }

    /** Serves [method] with [handler] from now on, replacing an earlier one. */
    fun handle(method: RemoteRequestMethod, handler: StandInHandler) {
        handlers[method] = handler
    }

    /** Logs an event under the next seq and sends it to every admitted phone. */
    suspend fun publish(kind: String, sessionId: String? = null, data: JsonObject = JsonObject(emptyMap())): RemoteEvent {
        val event = synchronized(events) {
            RemoteEvent((events.lastOrNull()?.seq ?: 0) + 1, kind, sessionId, data).also {
                events += it
                eventsFile.appendText(RemoteFrame.encode(it) + "\n")
            }
        }
        connections.forEach { runCatching { it.publish(event) } }
        return event
    }

    /** The user's answer to a waiting phone. */
    fun decide(phoneId: String, approve: Boolean) {
        waitingPhones.value[phoneId]?.decision?.complete(approve)
    }

    override suspend fun admit(connection: RemoteConnection, pairing: String?, waiting: suspend () -> Unit): RemoteErrorCode? {
        val peer = connection.snapshot()
        val id = peer.peerId ?: return RemoteErrorCode.BadRequest
        val key = RemoteCrypto.encode(peer.peerIdentityKey ?: return RemoteErrorCode.BadRequest)
        if (synchronized(phones) { phones[id]?.key } == key) return null
        when {
            // A phone that thinks it is paired, but not with this desktop (any more).
            pairing == null -> return RemoteErrorCode.UnknownPairing
            pairing.isNotEmpty() -> if (!claim(pairing)) return RemoteErrorCode.Unauthorized
            !autoApprove -> {
                val decision = CompletableDeferred<Boolean>()
                waitingPhones.update { it + (id to WaitingPhone(id, peer.peerName.orEmpty(), peer.verificationCode.orEmpty(), decision)) }
                logger.info("phone \"${peer.peerName}\" asks to pair, verification code ${peer.verificationCode}: type y to approve, n to decline")
                try {
                    waiting()
                    if (!decision.await()) return RemoteErrorCode.Rejected
                } finally {
                    waitingPhones.update { it - id }
                }
            }
        }
        synchronized(phones) {
            phones[id] = KnownPhone(id, peer.peerName.orEmpty(), key)
            phonesFile.writeText(json.encodeToString(phones.values.toList()))
        }
        logger.info("phone \"${peer.peerName}\" paired")
        return null
    }

    /** Forgets [phoneId], which must pair again; with [disconnect], its connections end now. */
    fun forget(phoneId: String, disconnect: Boolean = true) {
        synchronized(phones) {
            phones.remove(phoneId)
            phonesFile.writeText(json.encodeToString(phones.values.toList()))
        }
        if (disconnect) scope.launch { connections.filter { it.snapshot().peerId == phoneId }.forEach { it.close() } }
    }

    override suspend fun handle(connection: RemoteConnection, request: RemoteRequest): JsonElement {
        // The phone unpairs itself; it closes the link once answered.
        if (request.method == RemoteRequestMethod.DeviceUnpair) {
            connection.snapshot().peerId?.let { forget(it, disconnect = false) }
            return JsonObject(emptyMap())
        }
        val handler = handlers[request.method]
            ?: throw RemoteRequestException(RemoteError(RemoteErrorCode.Unsupported, "${request.method.name} is not served"))
        return handler(request)
    }

    override fun eventsAfter(seq: Long): List<RemoteEvent> = synchronized(events) { events.filter { it.seq > seq } }

    /** Routes a new WebSocket by its path. */
    internal fun accept(path: String, transport: RemoteTransport) {
        val route = path.substringBefore('?')
        scope.launch {
            when {
                route == "/remote" -> serve(transport)
                route.startsWith("/relay/phone/") -> {
                    // This relay has one desktop, itself: present for its own id only.
                    val present = route.substringAfterLast('/') == desktopId
                    transport.send(RemotePeerStatus(present))
                    if (present) serve(transport)
                }
                route == "/relay/invite" -> lookup(transport)
                else -> transport.close()
            }
        }
    }

    internal suspend fun serve(transport: RemoteTransport) {
        val connection = RemoteConnection(
            RemoteConnectionOptions(RemoteRole.Desktop, desktopId, name, RemoteCapabilities(), identity, null, RemoteCrypto.randomId()),
            transport,
            logger,
            host = this,
        )
        connections += connection
        try {
            connection.connect()
            connection.state.first { it == RemoteConnectionState.Closed || it == RemoteConnectionState.Failed }
        } catch (error: Exception) {
            logger.debug("phone connection ended", mapOf("error" to error.message))
        } finally {
            connections -= connection
            connection.close()
        }
    }

    /** The relay's side of an invite: the pairing link, with a token, for the right code and password. */
    private suspend fun lookup(transport: RemoteTransport) {
        val request = transport.incoming.filterIsInstance<RemoteRequest>().first()
        val code = (request.params["code"] as? JsonPrimitive)?.content?.uppercase()
        val password = (request.params["password"] as? JsonPrimitive)?.content
        val response = when {
            request.method != RemoteRequestMethod.InviteLookup -> RemoteResponse(request.id, error = RemoteError(RemoteErrorCode.BadRequest, "not a lookup"))
            code != invite.code || invite.used -> RemoteResponse(request.id, error = RemoteError(RemoteErrorCode.NotFound, "no such invite"))
            password != invite.password -> RemoteResponse(request.id, error = RemoteError(RemoteErrorCode.Forbidden, "wrong password"))
            else -> RemoteResponse(request.id, buildJsonObject { put("link", pairingLink(invite.token)) })
        }
        transport.send(response)
    }

    private fun claim(token: String): Boolean = synchronized(invite) {
        (token == invite.token && !invite.used).also { if (it) invite.used = true }
    }

    internal fun deviceStatus(): JsonObject = buildJsonObject {
        put("deviceName", name)
        put("osLabel", System.getProperty("os.name"))
        put("cpu", "${System.getProperty("os.arch")}, ${Runtime.getRuntime().availableProcessors()} cores")
        put("ram", "${(ManagementFactory.getOperatingSystemMXBean() as OperatingSystemMXBean).totalMemorySize shr 30} GB")
        putJsonArray("lanEndpoints") { add(address) }
        put("relayEnabled", true)
        put("relayBaseUrl", relayUrl)
        put("desktopControl", screen.control)
        put("screen", RemoteRequestMethod.ScreenSubscribe in handlers)
        put("fileRead", RemoteRequestMethod.FileRead in handlers)
    }

    private companion object {
        const val STOP_TIMEOUT_MS = 1_000
        const val INVITE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

        fun randomCode(alphabet: String, length: Int): String =
            RemoteCrypto.randomBytes(length).joinToString("") { alphabet[(it.toInt() and 0xff) % alphabet.length].toString() }
    }
}
