/*
 * Carries RemoteFrame values over one OkHttp WebSocket. connect starts the socket and suspends
 * until the listener's onOpen; send encodes each frame as text; the listener decodes incoming
 * messages into a channel read through incoming. The listener and transport share that channel,
 * the open signal and closeReason, and a peer close or failure ends the channel. connect must come
 * first, since send fails while no socket exists.
 */
package org.obrotro.android.domain.remote.connection

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.serialization.SerializationException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.obrotro.android.domain.remote.protocol.RemoteError
import org.obrotro.android.domain.remote.protocol.RemoteErrorCode
import org.obrotro.android.domain.remote.protocol.RemoteFrame

/** A [RemoteTransport] over an OkHttp WebSocket to [url] (ws, wss, http or https). */
class WebSocketTransport(private val client: OkHttpClient, private val url: String) : RemoteTransport {
    /**
     * Unbounded, so the listener's trySend only fails after the channel is closed.
     */
    private val frames = Channel<RemoteFrame>(Channel.UNLIMITED)
    /**
     * Failed by onFailure, so connect throws the socket's error instead of waiting forever.
     */
    private val opened = CompletableDeferred<Unit>()
    @Volatile private var socket: WebSocket? = null

    @Volatile
    override var closeReason: String? = null
        private set

    override val incoming: Flow<RemoteFrame> = frames.receiveAsFlow()

    override suspend fun connect() {
        // Returns at once; OkHttp runs the handshake on its own threads and reports to the
        // listener.
        val started = client.newWebSocket(Request.Builder().url(url).build(), Listener())
        socket = started
        try {
            opened.await()
        } catch (cancelled: CancellationException) {
            // Drops the half-open socket so it does not outlive a caller that gave up.
            started.cancel()
            throw cancelled
        }
    }

    override suspend fun send(frame: RemoteFrame) {
        // OkHttp's send returns false once the socket is closing or its outgoing queue is full;
        // both become TransportClosed.
        if (socket?.send(RemoteFrame.encode(frame)) != true) {
            throw RemoteRequestException(RemoteError(RemoteErrorCode.TransportClosed, closeReason ?: "the WebSocket is closed"))
        }
    }

    override suspend fun close() {
        socket?.close(NORMAL_CLOSURE, null)
        frames.close()
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            opened.complete(Unit)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            // A frame of a kind this app does not know (from a newer desktop) is skipped.
            val frame = try { RemoteFrame.decode(text) } catch (_: SerializationException) { return }
            frames.trySend(frame)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // An empty reason falls back to the code, e.g. "closed by the peer (1000)".
            closeReason = reason.ifEmpty { "closed by the peer ($code)" }
            webSocket.close(NORMAL_CLOSURE, null)
            frames.close()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            closeReason = t.message ?: t.toString()
            opened.completeExceptionally(t)
            // Closing with the cause makes a collector of incoming throw it.
            frames.close(t)
        }
    }

    companion object {
        internal const val NORMAL_CLOSURE = 1000
        private val sharedClient by lazy { OkHttpClient.Builder().pingInterval(15, TimeUnit.SECONDS).build() }

        /** Makes a transport per URL on one shared client. */
        fun factory(client: OkHttpClient = sharedClient): (String) -> RemoteTransport = { WebSocketTransport(client, it) }
    }
}
