// Stands in for the desktop app and its relay: the desktop end of the phone's P2P (WebRTC) session. It
// answers signaling on /relay/p2p/<desktopId> and serves the peer socket its answer names, /peer/<ufrag>,
// where the WebRTC stand-in (stubs/webrtc) carries the data channels and gets the screen's frames.
package org.obrotro.stubs.desktop

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import org.java_websocket.WebSocket
import org.java_websocket.framing.CloseFrame
import org.obrotro.android.domain.remote.connection.RemoteLogger
import org.obrotro.android.domain.remote.protocol.RemoteCrypto

/** The phones' P2P sessions with [desktop]: the control channel is one more link transport. */
internal class StandInPeers(private val desktop: DesktopStandIn, private val scope: CoroutineScope, private val logger: RemoteLogger) {
    /** Each claimed socket's reader: a text message, or null once it closed. */
    private val readers = ConcurrentHashMap<WebSocket, (String?) -> Unit>()

    /** Answered offers waiting for their peer socket, by the answer's ICE ufrag. */
    private val answered = ConcurrentHashMap<String, Peer>()

    /** Takes [socket] if [path] is signaling or a peer socket. */
    fun claim(socket: WebSocket, path: String): Boolean {
        val route = path.substringBefore('?')
        val signaling = route.startsWith("/relay/p2p/")
        if (!signaling && !route.startsWith("/peer/")) return false
        val id = route.substringAfterLast('/')
        val peer = if (signaling) null else answered.remove(id)
        when {
            peer != null -> readers[socket] = peer.connect(socket)
            // This relay has one desktop, itself.
            signaling && id == desktop.desktopId -> readers[socket] = { text -> if (text != null) signal(socket, text) }
            else -> socket.close(CloseFrame.REFUSE, "no such peer")
        }
        return true
    }

    fun receive(socket: WebSocket, text: String) = readers[socket]?.invoke(text)

    fun closed(socket: WebSocket) = readers.remove(socket)?.invoke(null)

    /** Answers an offer of PROTOCOL_VERSION with data channels, then gives the desktop's host candidate. */
    private fun signal(socket: WebSocket, text: String) {
        val message = message(text) ?: return
        if (message.string("type") != "offer") return logger.debug("phone candidate", mapOf("candidate" to message.string("candidate")))
        val sdp = message.string("sdp").orEmpty()
        if (message.int("version") != PROTOCOL_VERSION || "m=application" !in sdp) {
            return socket.close(CloseFrame.REFUSE, "unsupported offer")
        }
        val ufrag = RemoteCrypto.randomId()
        answered[ufrag] = Peer()
        // The offered sections, the desktop sending the video that the phone receives.
        val media = sdp.lines().filter { it.startsWith("m=") }.joinToString("") { "$it\r\n" + if (it.startsWith("m=video")) "a=sendonly\r\n" else "" }
        socket.send(buildJsonObject {
            put("type", "answer")
            put("sdp", "v=0\r\no=- ${System.nanoTime()} 2 IN IP4 ${desktop.host}\r\ns=-\r\nt=0 0\r\na=ice-ufrag:$ufrag\r\n$media")
        }.toString())
        socket.send(buildJsonObject {
            put("type", "candidate")
            put("mid", "0")
            put("index", 0)
            put("candidate", "candidate:1 1 tcp 2105524479 ${desktop.host} ${desktop.port} typ host tcptype passive")
        }.toString())
    }

    /** One phone's session: its control channel's transport, the view size it asks, the frames it gets. */
    private inner class Peer {
        private var control: SocketTransport? = null
        private val view = MutableStateFlow<Pair<Int, Int>?>(null)
        private var frames: Job? = null

        fun connect(socket: WebSocket): (String?) -> Unit {
            frames = scope.launch { desktop.screen.stream(view) { runCatching { socket.send(it) } } }
            return { text -> if (text == null) closed() else receive(socket, text) }
        }

        private fun receive(socket: WebSocket, text: String) {
            val payload = text.substringAfter('\n')
            when (text.substringBefore('\n')) {
                "+$CONTROL_CHANNEL" -> control = SocketTransport(socket, CONTROL_CHANNEL).also { scope.launch { desktop.serve(it) } }
                "-$CONTROL_CHANNEL" -> control?.end("the phone closed it")
                CONTROL_CHANNEL -> control?.receive(payload)
                INPUT_CHANNEL -> versioned(payload)?.let(desktop.screen::apply)
                // A view size to stream at, or a pause.
                VIEW_CHANNEL -> versioned(payload)?.let { view.value = if (it.string("type") == "view") it.int("width") to it.int("height") else null }
            }
        }

        private fun closed() {
            frames?.cancel()
            control?.end("the phone left")
        }
    }

    private companion object {
        const val CONTROL_CHANNEL = "obrotro-control-v2"
        const val VIEW_CHANNEL = "obrotro-view-v1"
        const val INPUT_CHANNEL = "obrotro-input-v1"
        const val PROTOCOL_VERSION = 1

        fun message(text: String) = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull()

        /** A view or input message of this protocol version. */
        fun versioned(text: String) = message(text)?.takeIf { it.int("version") == PROTOCOL_VERSION }

        fun JsonObject.int(key: String) = (this[key] as? JsonPrimitive)?.intOrNull ?: 0
    }
}
