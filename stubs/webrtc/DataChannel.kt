// Stands in for the WebRTC engine: a data channel, carried by its PeerConnection's WebSocket.
package org.webrtc

import java.nio.ByteBuffer

class DataChannel internal constructor(private val label: String, private val peer: PeerConnection) {
    class Init

    class Buffer(@JvmField val data: ByteBuffer, @JvmField val binary: Boolean)

    interface Observer {
        fun onStateChange()

        fun onMessage(buffer: Buffer)
    }

    enum class State { CONNECTING, OPEN, CLOSING, CLOSED }

    @Volatile private var state = State.CONNECTING
    @Volatile private var observer: Observer? = null

    fun registerObserver(observer: Observer) {
        this.observer = observer
    }

    fun state() = state

    fun send(buffer: Buffer): Boolean {
        val bytes = ByteArray(buffer.data.remaining()).also { buffer.data.get(it) }
        // The binary flag is ignored and the bytes go out as text, unlike WebRTC, which sends
        // binary buffers as binary messages.
        return state == State.OPEN && peer.send("$label\n${bytes.decodeToString()}")
    }

    /** Closes both ends. */
    fun close() {
        if (state == State.OPEN) peer.send("-$label")
        changeState(State.CLOSED)
    }

    fun dispose() = Unit

    internal fun changeState(next: State) {
        if (state == State.CLOSED || state == next) return
        state = next
        observer?.onStateChange()
    }

    internal fun receive(text: String) {
        observer?.onMessage(Buffer(ByteBuffer.wrap(text.encodeToByteArray()), false))
    }
}
