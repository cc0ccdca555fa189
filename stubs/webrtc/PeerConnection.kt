// Stands in for the WebRTC engine: the peer connection. Given the answer's ICE ufrag and the desktop's
// host candidate, it opens a WebSocket to ws://<candidate>/peer/<ufrag> and carries its data channels
// there ("+label" opens, "-label" closes, "label\npayload" is a message); a binary message is a PNG frame.
package org.webrtc

import android.graphics.BitmapFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class PeerConnection internal constructor(private val observer: Observer) {
    interface Observer {
        fun onIceCandidate(candidate: IceCandidate)

        fun onConnectionChange(newState: PeerConnectionState)

        fun onTrack(transceiver: RtpTransceiver)
    }

    enum class PeerConnectionState { CONNECTED, FAILED }

    /** A STUN or TURN server; loopback needs none. */
    class IceServer private constructor() {
        class Builder internal constructor() {
            fun createIceServer() = IceServer()
        }

        companion object {
            @JvmStatic fun builder(urls: List<String>) = Builder()
        }
    }

    class RTCConfiguration(iceServers: List<IceServer>)

    private val channels = ConcurrentHashMap<String, DataChannel>()
    private val transceivers = CopyOnWriteArrayList<RtpTransceiver>()
    @Volatile private var ufrag: String? = null
    @Volatile private var socket: WebSocket? = null
    @Volatile private var closed = false

    fun createDataChannel(label: String, init: DataChannel.Init) = DataChannel(label, this).also { channels[label] = it }

    fun addTransceiver(mediaType: MediaStreamTrack.MediaType, init: RtpTransceiver.RtpTransceiverInit) =
        RtpTransceiver(RtpReceiver(VideoTrack()), init.direction).also { transceivers += it }

    /** A video section per transceiver, one application section for the data channels. */
    fun createOffer(observer: SdpObserver, constraints: MediaConstraints) {
        val video = transceivers.joinToString("") { "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=${it.direction.attribute}\r\n" }
        val data = if (channels.isEmpty()) "" else "m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n"
        val sdp = "v=0\r\no=- ${System.nanoTime()} 2 IN IP4 0.0.0.0\r\ns=-\r\nt=0 0\r\n$video$data"
        observer.onCreateSuccess(SessionDescription(SessionDescription.Type.OFFER, sdp))
    }

    /** The phone only connects out, so it gathers no candidates of its own. */
    fun setLocalDescription(observer: SdpObserver, description: SessionDescription) = observer.onSetSuccess()

    /** Takes the answer's ICE ufrag and brings up the video tracks it sends. */
    fun setRemoteDescription(observer: SdpObserver, description: SessionDescription) {
        ufrag = Regex("a=ice-ufrag:(\\S+)").find(description.description)?.groupValues?.get(1)
        observer.onSetSuccess()
        if ("m=video" in description.description) transceivers.forEach(this.observer::onTrack)
    }

    /** Connects to the first candidate: `candidate:<foundation> <component> <transport> <priority> <ip> <port> ...`. */
    fun addIceCandidate(candidate: IceCandidate): Boolean {
        val parts = candidate.sdp.split(' ')
        val ufrag = ufrag
        if (ufrag == null || parts.size < 6 || socket != null || closed) return false
        socket = client.newWebSocket(Request.Builder().url("ws://${parts[4]}:${parts[5]}/peer/$ufrag").build(), Link())
        return true
    }

    fun close() {
        closed = true
        socket?.close(1000, null)
        channels.values.forEach { it.changeState(DataChannel.State.CLOSED) }
    }

    fun dispose() = close()

    internal fun send(text: String) = socket?.send(text) == true

    private fun lost() {
        if (closed) return
        closed = true
        channels.values.forEach { it.changeState(DataChannel.State.CLOSED) }
        observer.onConnectionChange(PeerConnectionState.FAILED)
    }

    private inner class Link : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            channels.keys.forEach { webSocket.send("+$it") }
            channels.values.forEach { it.changeState(DataChannel.State.OPEN) }
            observer.onConnectionChange(PeerConnectionState.CONNECTED)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (text.startsWith("-")) {
                channels[text.drop(1)]?.changeState(DataChannel.State.CLOSED)
            } else {
                channels[text.substringBefore('\n')]?.receive(text.substringAfter('\n'))
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            val picture = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size) ?: return
            transceivers.forEach { (it.receiver.track() as VideoTrack).deliver(VideoFrame(picture)) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = lost()

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = lost()
    }

    private companion object {
        val client by lazy { OkHttpClient() }
    }
}

/** Hears of created and set descriptions. */
interface SdpObserver {
    fun onCreateSuccess(description: SessionDescription)

    fun onSetSuccess()
}

class SessionDescription(@JvmField val type: Type, @JvmField val description: String) {
    enum class Type { OFFER, ANSWER }
}

class IceCandidate(@JvmField val sdpMid: String, @JvmField val sdpMLineIndex: Int, @JvmField val sdp: String)

class MediaConstraints
