package org.obrotro.android.ui.remote

import android.content.Context
import android.util.Log
import android.view.View
import androidx.compose.ui.unit.IntSize
import java.nio.ByteBuffer
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.obrotro.android.domain.remote.RemoteTyping
import org.obrotro.android.domain.remote.connection.RemoteRequestException
import org.obrotro.android.domain.remote.connection.RemoteTransport
import org.obrotro.android.domain.remote.connection.WebSocketTransport
import org.obrotro.android.domain.remote.protocol.RemoteError
import org.obrotro.android.domain.remote.protocol.RemoteErrorCode
import org.obrotro.android.domain.remote.protocol.RemoteFrame
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpTransceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack

private const val CONTROL_CHANNEL = "obrotro-control-v2"

private const val VIEW_CHANNEL = "obrotro-view-v1"

private const val INPUT_CHANNEL = "obrotro-input-v1"

private const val PROTOCOL_VERSION = 1

private const val TRACE_STEPS = 8

/**
 * WebRTC field trial that pins the playout delay to a minimum and maximum of 0 ms.
 */
private const val FIELD_TRIALS = "WebRTC-ForcePlayoutDelay/min_ms:0,max_ms:0/"

/** Default STUN servers used for ICE negotiation. */
private val ICE_SERVERS = listOf(
    listOf(
        "stun:stun.miwifi.com:3478",
        "stun:stun.chat.bilibili.com:3478",
        "stun:stun.hitv.com:3478",
    ),
)

/** Upper bound for a single control message, in bytes. */
private const val MAX_CONTROL_MESSAGE_BYTES = 1_500_000

/**
 * The WebRTC session with the desktop behind [target] (DesktopLink.p2pTarget): it signals there over a
 * WebSocket (offer, answer, ICE candidates), carries the link's control channel, the view and input
 * channels, and renders the desktop's video into [view]. It connects at once, until [stop] or a failure.
 */
class NativeRemoteDesktopSession(context: Context, private val target: String) {
    private val appContext = context.applicationContext
    private val steps = ArrayDeque<String>()
    private val eglBase = EglBase.create()
    private val factory: PeerConnectionFactory
    private val peer: PeerConnection
    private val control: DataChannel
    private val viewChannel: DataChannel
    private val input: DataChannel
    private val signaling: WebSocket
    private val _frameSize = MutableStateFlow<IntSize?>(null)
    private var track: VideoTrack? = null
    private var renderer: SurfaceViewRenderer? = null
    @Volatile private var viewSize: IntSize? = null
    @Volatile private var connected = false

    /** Stopped by [stop] or a failure; a stopped session is replaced, never reused. */
    @Volatile var isStopped = false
        private set

    /** The size (px) of the desktop's latest video frame, null before the first. */
    val frameSize: StateFlow<IntSize?> = _frameSize.asStateFlow()

    /** The desktop's video, to host in an AndroidView; made on first use, on the main thread. */
    val view: View by lazy {
        SurfaceViewRenderer(appContext).also {
            it.init(eglBase.eglBaseContext, null)
            synchronized(this) {
                renderer = it
                track?.addSink(it)
            }
        }
    }

    init {
        initialize(appContext)
        factory = PeerConnectionFactory.builder()
            .setVideoDecoderFactory(DefaultVideoDecoderFactory(eglBase.eglBaseContext))
            .createPeerConnectionFactory()
        val servers = ICE_SERVERS.map { PeerConnection.IceServer.builder(it).createIceServer() }
        peer = checkNotNull(factory.createPeerConnection(PeerConnection.RTCConfiguration(servers), PeerObserver())) { "no peer connection" }
        control = peer.createDataChannel(CONTROL_CHANNEL, DataChannel.Init())
        viewChannel = peer.createDataChannel(VIEW_CHANNEL, DataChannel.Init())
        viewChannel.registerObserver(ViewObserver())
        input = peer.createDataChannel(INPUT_CHANNEL, DataChannel.Init())
        // Receive only: the phone sends no media.
        peer.addTransceiver(
            MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
            RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY),
        )
        signaling = client.newWebSocket(Request.Builder().url(target).build(), Signaling())
    }

    /**
     * The link's P2P transport: RemoteFrame JSON over the control channel. Closing it closes the channel;
     * after that this throws, and NativeRemoteDesktopSessions starts a new session.
     */
    fun createControlTransport(): RemoteTransport {
        val state = control.state()
        check(!isStopped && state != DataChannel.State.CLOSING && state != DataChannel.State.CLOSED) { "the control channel is closed" }
        return ControlTransport()
    }

    /** Asks the desktop to stream at [size] (the view's px) and renders again. */
    fun showView(size: IntSize) {
        viewSize = size
        renderer?.disableFpsReduction()
        sendView()
    }

    /** Stops rendering and asks the desktop to pause its stream until the next [showView]. */
    fun pauseRenderer() {
        viewSize = null
        renderer?.pauseVideo()
        send(viewChannel, "pause") {}
    }

    /** Scrolls the desktop by [dx], [dy] px of finger travel. */
    fun sendScroll(dx: Float, dy: Float) = sendInput("scroll") {
        put("dx", dx)
        put("dy", dy)
    }

    /** Types on the desktop, in order: text runs inserted as they are, keys pressed and released. */
    fun sendTyping(typing: List<RemoteTyping>) = typing.forEach { piece ->
        when (piece) {
            is RemoteTyping.Text -> sendInput("text") { put("text", piece.text) }
            is RemoteTyping.Key -> sendInput("key") {
                put("code", piece.stroke.code)
                put("shift", piece.stroke.shift)
            }
        }
    }

    /** Sends one input message of [type] (pointer, scroll, text, key) on the input channel. */
    internal fun sendInput(type: String, fields: JsonObjectBuilder.() -> Unit) = send(input, type, fields)

    /** Ends the session: its channels, the peer connection, the renderer and the signaling socket. */
    fun stop() {
        synchronized(this) {
            if (isStopped) return
            isStopped = true
        }
        step("stopped")
        Log.i(TAG, "remote desktop session to $target: ${synchronized(steps) { steps.joinToString(" > ") }}")
        signaling.close(WebSocketTransport.NORMAL_CLOSURE, null)
        peer.close()
        listOf(control, viewChannel, input).forEach { it.dispose() }
        renderer?.release()
        peer.dispose()
        factory.dispose()
        eglBase.release()
    }

    /** Keeps the last TRACE_STEPS connection steps, for the log when the session ends. */
    private fun step(step: String) = synchronized(steps) {
        steps.addLast(step)
        if (steps.size > TRACE_STEPS) steps.removeFirst()
    }

    /** Notes [reason] and stops, off the engine's thread (closing the peer on it would deadlock). */
    private fun fail(reason: String) {
        if (isStopped) return
        step(reason)
        thread { stop() }
    }

    private fun sendView() {
        val size = viewSize ?: return
        send(viewChannel, "view") {
            put("width", size.width)
            put("height", size.height)
        }
    }

    /** Sends a [message] on [channel]; dropped while it is not open. */
    private fun send(channel: DataChannel, type: String, fields: JsonObjectBuilder.() -> Unit) {
        if (!isStopped) channel.send(DataChannel.Buffer(ByteBuffer.wrap(message(type, fields).encodeToByteArray()), false))
    }

    /** `{version, type, ...}`: what the session sends, on signaling and on the channels. */
    private fun message(type: String, fields: JsonObjectBuilder.() -> Unit) = buildJsonObject {
        put("version", PROTOCOL_VERSION)
        put("type", type)
        fields()
    }.toString()

    private inner class Signaling : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            step("signaling open")
            peer.createOffer(Sdp { offer ->
                peer.setLocalDescription(Sdp(), offer)
                webSocket.send(message("offer") { put("sdp", offer.description) })
                step("offer sent")
            }, MediaConstraints())
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: return
            fun field(key: String) = message[key]?.jsonPrimitive?.content.orEmpty()
            when (field("type")) {
                "answer" -> {
                    peer.setRemoteDescription(Sdp(), SessionDescription(SessionDescription.Type.ANSWER, field("sdp")))
                    step("answer set")
                }
                "candidate" -> if (peer.addIceCandidate(IceCandidate(field("mid"), field("index").toIntOrNull() ?: 0, field("candidate")))) step("candidate added")
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(WebSocketTransport.NORMAL_CLOSURE, null)
            if (!connected) fail("signaling closed: $reason")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (!connected) fail("signaling failed: ${t.message}")
        }
    }

    /** Hands a created description to [created]; a failure ends the session. */
    private inner class Sdp(private val created: (SessionDescription) -> Unit = {}) : SdpObserver {
        override fun onCreateSuccess(description: SessionDescription) = created(description)
        override fun onSetSuccess() = Unit
        override fun onCreateFailure(error: String) = fail("sdp: $error")
        override fun onSetFailure(error: String) = fail("sdp: $error")
    }

    private inner class PeerObserver : PeerConnection.Observer {
        override fun onIceCandidate(candidate: IceCandidate) {
            signaling.send(message("candidate") {
                put("mid", candidate.sdpMid)
                put("index", candidate.sdpMLineIndex)
                put("candidate", candidate.sdp)
            })
        }

        override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
            step("peer $newState")
            if (newState == PeerConnection.PeerConnectionState.CONNECTED) connected = true
            if (newState == PeerConnection.PeerConnectionState.FAILED) fail("peer connection failed")
        }

        override fun onTrack(transceiver: RtpTransceiver) {
            val video = transceiver.receiver.track() as? VideoTrack ?: return
            video.addSink { frame -> _frameSize.value = IntSize(frame.rotatedWidth, frame.rotatedHeight) }
            synchronized(this@NativeRemoteDesktopSession) {
                track = video
                renderer?.let(video::addSink)
            }
        }

        override fun onSignalingChange(state: PeerConnection.SignalingState) = Unit
        override fun onIceConnectionChange(state: PeerConnection.IceConnectionState) = Unit
        override fun onIceConnectionReceivingChange(receiving: Boolean) = Unit
        override fun onIceGatheringChange(state: PeerConnection.IceGatheringState) = Unit
        override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) = Unit
        override fun onAddStream(stream: MediaStream) = Unit
        override fun onRemoveStream(stream: MediaStream) = Unit
        override fun onDataChannel(channel: DataChannel) = Unit
        override fun onRenegotiationNeeded() = Unit
    }

    /** Sends the wanted view size whenever the view channel opens. */
    private inner class ViewObserver : DataChannel.Observer {
        override fun onStateChange() {
            if (viewChannel.state() == DataChannel.State.OPEN) sendView()
        }

        override fun onMessage(buffer: DataChannel.Buffer) = Unit
        override fun onBufferedAmountChange(previousAmount: Long) = Unit
    }

    private inner class ControlTransport : RemoteTransport, DataChannel.Observer {
        private val received = Channel<RemoteFrame>(Channel.UNLIMITED)
        private val open = CompletableDeferred<Unit>()
        private val closed get() = RemoteRequestException(RemoteError(RemoteErrorCode.TransportClosed, "the control channel is closed"))

        override val incoming: Flow<RemoteFrame> = received.receiveAsFlow()

        init {
            control.registerObserver(this)
            onStateChange()
        }

        override suspend fun connect() = open.await()

        override suspend fun send(frame: RemoteFrame) {
            val bytes = RemoteFrame.encode(frame).encodeToByteArray()
            if (bytes.size > MAX_CONTROL_MESSAGE_BYTES) throw RemoteRequestException(RemoteError(RemoteErrorCode.TooLarge, "a control message of ${bytes.size} bytes"))
            if (isStopped || !control.send(DataChannel.Buffer(ByteBuffer.wrap(bytes), false))) throw closed
        }

        override suspend fun close() {
            if (!isStopped) control.close()
            received.close()
        }

        override fun onStateChange() {
            when (control.state()) {
                DataChannel.State.OPEN -> if (open.complete(Unit)) step("control open")
                DataChannel.State.CLOSED -> {
                    open.completeExceptionally(closed)
                    received.close()
                }
                else -> Unit
            }
        }

        override fun onMessage(buffer: DataChannel.Buffer) {
            // A bigger message is refused unread, as the desktop must not send one.
            if (buffer.data.remaining() > MAX_CONTROL_MESSAGE_BYTES) return step("control message too large")
            val text = ByteArray(buffer.data.remaining()).also { buffer.data.get(it) }.decodeToString()
            runCatching { RemoteFrame.decode(text) }.onSuccess { received.trySend(it) }
        }

        override fun onBufferedAmountChange(previousAmount: Long) = Unit
    }

    private companion object {
        const val TAG = "RemoteDesktop"
        val client by lazy { OkHttpClient() }
        @Volatile var initialized = false

        /** Loads the engine once per process, with FIELD_TRIALS. */
        fun initialize(context: Context) = synchronized(this) {
            if (!initialized) {
                PeerConnectionFactory.initialize(
                    PeerConnectionFactory.InitializationOptions.builder(context).setFieldTrials(FIELD_TRIALS).createInitializationOptions(),
                )
            }
            initialized = true
        }
    }
}
