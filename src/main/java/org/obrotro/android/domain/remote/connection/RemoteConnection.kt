package org.obrotro.android.domain.remote.connection

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import org.obrotro.android.domain.remote.connection.RemoteConnectionState.Closed
import org.obrotro.android.domain.remote.connection.RemoteConnectionState.Connecting
import org.obrotro.android.domain.remote.connection.RemoteConnectionState.Failed
import org.obrotro.android.domain.remote.connection.RemoteConnectionState.Online
import org.obrotro.android.domain.remote.connection.RemoteConnectionState.PendingApproval
import org.obrotro.android.domain.remote.connection.RemoteConnectionState.Recovering
import org.obrotro.android.domain.remote.protocol.RemoteApproved
import org.obrotro.android.domain.remote.protocol.RemoteClose
import org.obrotro.android.domain.remote.protocol.RemoteCrypto
import org.obrotro.android.domain.remote.protocol.RemoteError
import org.obrotro.android.domain.remote.protocol.RemoteErrorCode
import org.obrotro.android.domain.remote.protocol.RemoteEvent
import org.obrotro.android.domain.remote.protocol.RemoteFrame
import org.obrotro.android.domain.remote.protocol.RemoteHello
import org.obrotro.android.domain.remote.protocol.RemotePeerStatus
import org.obrotro.android.domain.remote.protocol.RemotePendingApproval
import org.obrotro.android.domain.remote.protocol.RemoteProof
import org.obrotro.android.domain.remote.protocol.RemoteProtocolException
import org.obrotro.android.domain.remote.protocol.RemoteRequest
import org.obrotro.android.domain.remote.protocol.RemoteRequestMethod
import org.obrotro.android.domain.remote.protocol.RemoteResponse
import org.obrotro.android.domain.remote.protocol.RemoteRole

/**
 * One connection between the phone and the desktop over [transport]; the same class runs either end
 * ([RemoteConnectionOptions.role]). Both ends say hello with their identity key and a nonce, and each
 * proves its key by signing the other's nonce. The desktop end then asks its [host] whether to admit
 * the phone (a new phone waits in [RemoteConnectionState.PendingApproval]), replays the events the
 * phone missed, and answers its requests. Not reusable: a new attempt takes a new connection.
 */
class RemoteConnection(
    val options: RemoteConnectionOptions,
    private val transport: RemoteTransport,
    private val logger: RemoteLogger,
    /** Desktop end only. */
    private val host: RemoteDesktopHost? = null,
    /** Phone end only: null when it comes back paired; "" (or an invite token) while pairing. */
    private val pairing: String? = null,
) {
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO +
            CoroutineExceptionHandler { _, error -> logger.warn("remote connection task failed", mapOf("error" to error.message)) },
    )
    private val _state = MutableStateFlow(RemoteConnectionState.Idle)
    val state: StateFlow<RemoteConnectionState> = _state.asStateFlow()
    private val eventQueue = Channel<RemoteEvent>(Channel.UNLIMITED)

    /** The peer's events in arrival order; one collector at a time, none lost before it starts. */
    val events: Flow<RemoteEvent> = eventQueue.receiveAsFlow()

    private val pending = ConcurrentHashMap<Long, CompletableDeferred<JsonElement>>()
    private val nextId = AtomicLong()
    private val ended = AtomicBoolean()
    private val eventLock = Mutex()
    @Volatile private var nonce = options.randomBytes(NONCE_BYTES)
    @Volatile private var peer: RemoteHello? = null
    @Volatile private var peerKey: ByteArray? = null
    @Volatile private var verified = false
    @Volatile private var closing = false
    @Volatile private var failure: Throwable? = null
    @Volatile private var lastSeq = 0L

    // Desktop end: events go out only after the replay, each seq once and in order.
    private var sentSeq = 0L
    private var live = false

    /**
     * Opens the transport and runs the handshake until [Online]. The handshake itself must finish
     * within the request timeout; waiting for approval or for the relay's peer is not bounded.
     *
     * @throws RemoteProtocolException when the peer's key is not the expected one or its proof fails.
     * @throws UnknownPairingException when the desktop does not know this phone.
     * @throws RemoteRequestException when the desktop refuses, or the transport ends or times out.
     */
    suspend fun connect() {
        _state.value = Connecting
        try {
            transport.connect()
            // Hello goes out before any frame is read, so it precedes this end's proof.
            sendHello()
            scope.launch { read() }
            withTimeoutOrNull(options.requestTimeoutMs) { state.first { it != Connecting } }
                ?: throw RemoteRequestException(RemoteError(RemoteErrorCode.RequestTimeout, "no handshake"))
            if (state.first { it == Online || it in ENDED } != Online) throw ending()
        } catch (error: Throwable) {
            shutdown(error)
            throw if (error is CancellationException) error else failure ?: error
        }
    }

    /** Ends the connection; pending requests fail with TransportClosed. */
    suspend fun close() {
        closing = true
        shutdown(null)
    }

    fun snapshot(): RemoteConnectionSnapshot {
        val key = peerKey
        val own = options.identity.publicKey
        val code = key?.let {
            if (options.role == RemoteRole.Phone) RemoteCrypto.verificationCode(own, it) else RemoteCrypto.verificationCode(it, own)
        }
        return RemoteConnectionSnapshot(state.value, pending.size, peer?.deviceId, peer?.deviceName, key, code, failure)
    }

    /**
     * Asks the peer and waits for its answer.
     *
     * @throws RemoteRequestException with the peer's error, RequestTimeout after the request timeout, or
     * TransportClosed when the connection is not online or ends first.
     */
    suspend fun request(
        method: RemoteRequestMethod,
        params: JsonObject = JsonObject(emptyMap()),
        sessionId: String? = null,
    ): JsonElement {
        if (state.value != Online) throw closedError("not connected")
        val id = nextId.incrementAndGet()
        val answer = CompletableDeferred<JsonElement>()
        pending[id] = answer
        try {
            // Checked after registering, so a shutdown in between cannot leave this one waiting.
            if (state.value != Online) throw closedError("not connected")
            transport.send(RemoteRequest(id, method, sessionId, params))
            return withTimeoutOrNull(options.requestTimeoutMs) { answer.await() }
                ?: throw RemoteRequestException(
                    RemoteError(RemoteErrorCode.RequestTimeout, "${method.name} had no answer in ${options.requestTimeoutMs} ms"),
                )
        } finally {
            pending.remove(id)
        }
    }

    /** Desktop end: sends [event] once the phone is admitted and caught up; a seq already sent is skipped. */
    suspend fun publish(event: RemoteEvent) {
        eventLock.withLock {
            if (!live || event.seq <= sentSeq || state.value != Online) return
            sentSeq = event.seq
            transport.send(event)
        }
    }

    private suspend fun read() {
        val error = try {
            transport.incoming.collect { handle(it) }
            null
        } catch (cancelled: CancellationException) {
            return
        } catch (error: Throwable) {
            error
        }
        shutdown(error)
    }

    private suspend fun handle(frame: RemoteFrame) {
        when (frame) {
            is RemoteHello -> onHello(frame)
            is RemoteProof -> onProof(frame)
            RemotePendingApproval -> if (verified) _state.value = PendingApproval
            RemoteApproved -> if (verified) _state.value = Online else throw RemoteProtocolException("approved before the proof")
            is RemoteClose -> throw RemoteRequestException(frame.error).let {
                if (frame.error.code == RemoteErrorCode.UnknownPairing) UnknownPairingException(it) else it
            }
            is RemoteRequest -> scope.launch { serve(frame) }
            is RemoteResponse -> pending.remove(frame.id)?.let { answer ->
                if (frame.error != null) answer.completeExceptionally(RemoteRequestException(frame.error)) else answer.complete(frame.result ?: JsonNull)
            }
            is RemoteEvent -> {
                lastSeq = maxOf(lastSeq, frame.seq)
                eventQueue.trySend(frame)
            }
            is RemotePeerStatus -> onPeerStatus(frame.online)
        }
    }

    private suspend fun onHello(hello: RemoteHello) {
        if (hello.role == options.role) throw RemoteProtocolException("the peer claims this end's role")
        val key = runCatching { RemoteCrypto.decode(hello.identityKey) }.getOrNull()?.takeIf { it.size == 32 }
            ?: throw RemoteProtocolException("the peer's identity key is malformed")
        val expected = options.expectedPeerIdentityKey
        if (expected != null && !expected.contentEquals(key)) throw RemoteProtocolException("the peer's identity key is not the expected one")
        peer = hello
        peerKey = key
        val signature = RemoteCrypto.sign(options.identity, RemoteCrypto.decode(hello.nonce))
        transport.send(RemoteProof(RemoteCrypto.encode(signature)))
    }

    private fun onProof(proof: RemoteProof) {
        val key = peerKey ?: throw RemoteProtocolException("a proof before the hello")
        val signature = runCatching { RemoteCrypto.decode(proof.signature) }.getOrDefault(ByteArray(0))
        if (!RemoteCrypto.verify(key, nonce, signature)) throw RemoteProtocolException("the peer's proof does not verify")
        verified = true
        val hello = peer ?: return
        if (host != null) scope.launch { admit(host, hello) }
    }

    private suspend fun admit(host: RemoteDesktopHost, hello: RemoteHello) {
        val refusal = host.admit(this, hello.pairing) {
            _state.value = PendingApproval
            transport.send(RemotePendingApproval)
        }
        if (refusal != null) {
            logger.info("remote phone refused", mapOf("phone" to hello.deviceId, "code" to refusal.name))
            transport.send(RemoteClose(RemoteError(refusal, "the desktop refused this phone: ${refusal.name}")))
            close()
            return
        }
        eventLock.withLock {
            // Online first: the phone's first request may arrive right after the approval.
            _state.value = Online
            transport.send(RemoteApproved)
            if (hello.resumeFrom > 0) {
                host.eventsAfter(hello.resumeFrom).forEach {
                    transport.send(it)
                    sentSeq = it.seq
                }
            }
            live = true
        }
    }

    private suspend fun serve(request: RemoteRequest) {
        val response = try {
            val host = host ?: throw RemoteRequestException(RemoteError(RemoteErrorCode.Unsupported, "this end serves no requests"))
            if (state.value != Online) throw RemoteRequestException(RemoteError(RemoteErrorCode.Forbidden, "not admitted"))
            RemoteResponse(request.id, result = host.handle(this, request))
        } catch (error: RemoteRequestException) {
            RemoteResponse(request.id, error = error.remoteError)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            RemoteResponse(request.id, error = RemoteError(RemoteErrorCode.Internal, error.message ?: error.toString()))
        }
        transport.send(response)
    }

    /** Through a relay: the peer left (requests fail, the phone waits) or came back (a new handshake). */
    private suspend fun onPeerStatus(online: Boolean) {
        if (!online) {
            if (state.value in ENDED) return
            _state.value = Recovering
            verified = false
            failPending(closedError("the peer left the relay"))
        } else if (state.value == Recovering) {
            nonce = options.randomBytes(NONCE_BYTES)
            _state.value = Connecting
            sendHello()
        }
    }

    private suspend fun sendHello() {
        transport.send(
            RemoteHello(
                options.role,
                options.deviceId,
                options.deviceName,
                options.capabilities,
                RemoteCrypto.encode(options.identity.publicKey),
                RemoteCrypto.encode(nonce),
                options.connectionId,
                maxOf(options.resumeFrom, lastSeq),
                pairing,
            ),
        )
    }

    private suspend fun shutdown(error: Throwable?) {
        if (!ended.compareAndSet(false, true)) return
        if (error != null && error !is CancellationException) failure = error
        _state.value = if (failure == null && (closing || error == null)) Closed else Failed
        failPending(closedError(transport.closeReason ?: "the connection ended"))
        eventQueue.close()
        runCatching { transport.close() }
        scope.cancel()
    }

    private fun failPending(error: Throwable) {
        pending.values.forEach { it.completeExceptionally(error) }
        pending.clear()
    }

    private fun ending(): Throwable = failure ?: closedError(transport.closeReason ?: "the connection ended during the handshake")

    private fun closedError(message: String) = RemoteRequestException(RemoteError(RemoteErrorCode.TransportClosed, message))

    private companion object {
        const val NONCE_BYTES = 32
        val ENDED = setOf(Closed, Failed)
    }
}
