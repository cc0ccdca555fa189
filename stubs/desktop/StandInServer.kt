// Stands in for the desktop app and its relay: the WebSocket server of the desktop stand-in.
package org.obrotro.stubs.desktop

import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import org.obrotro.android.domain.remote.connection.RemoteRequestException
import org.obrotro.android.domain.remote.connection.RemoteTransport
import org.obrotro.android.domain.remote.protocol.RemoteError
import org.obrotro.android.domain.remote.protocol.RemoteErrorCode
import org.obrotro.android.domain.remote.protocol.RemoteFrame

/** Accepts WebSockets and hands each, as a [RemoteTransport], to the stand-in by its path. */
internal class StandInServer(address: InetSocketAddress, private val desktop: DesktopStandIn) : WebSocketServer(address) {
    val started = CountDownLatch(1)
    @Volatile var failure: Exception? = null
    private val transports = ConcurrentHashMap<WebSocket, SocketTransport>()

    init {
        // A restarted stand-in takes its port back at once.
        isReuseAddr = true
    }

    override fun onStart() = started.countDown()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        // P2P signaling and peer sockets carry their own messages (StandInPeers).
        if (desktop.peers.claim(conn, handshake.resourceDescriptor)) return
        val transport = SocketTransport(conn)
        transports[conn] = transport
        desktop.accept(handshake.resourceDescriptor, transport)
    }

    override fun onMessage(conn: WebSocket, message: String) {
        transports[conn]?.receive(message) ?: desktop.peers.receive(conn, message)
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String, remote: Boolean) {
        transports.remove(conn)?.end(reason) ?: desktop.peers.closed(conn)
    }

    override fun onError(conn: WebSocket?, ex: Exception) {
        if (conn == null) {
            // The server itself failed, e.g. its port is taken.
            failure = ex
            started.countDown()
        } else {
            transports.remove(conn)?.end(ex.message) ?: desktop.peers.closed(conn)
        }
    }
}

/** One accepted WebSocket as a [RemoteTransport], or with [label] one P2P control channel on it (StandInPeers). */
internal class SocketTransport(private val socket: WebSocket, private val label: String? = null) : RemoteTransport {
    private val frames = Channel<RemoteFrame>(Channel.UNLIMITED)

    @Volatile
    override var closeReason: String? = null
        private set

    override val incoming: Flow<RemoteFrame> = frames.receiveAsFlow()

    override suspend fun connect() = Unit

    override suspend fun send(frame: RemoteFrame) {
        if (!socket.isOpen) throw RemoteRequestException(RemoteError(RemoteErrorCode.TransportClosed, "the phone left"))
        socket.send(label?.let { "$it\n" }.orEmpty() + RemoteFrame.encode(frame))
    }

    override suspend fun close() {
        // A channel closes alone; its peer socket stays.
        if (label == null) socket.close() else if (socket.isOpen) socket.send("-$label")
        frames.close()
    }

    fun receive(text: String) {
        runCatching { RemoteFrame.decode(text) }.onSuccess { frames.trySend(it) }
    }

    fun end(reason: String?) {
        closeReason = reason
        frames.close()
    }
}
