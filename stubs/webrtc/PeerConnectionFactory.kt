// Stands in for the WebRTC engine (io.github.webrtc-sdk:android), whose native library cannot load here:
// the factory and EGL. Its classes go ahead of the AAR's on the test and start class path (pom.xml).
package org.webrtc

import android.content.Context

/** Makes peer connections; the stand-in needs no native setup. */
class PeerConnectionFactory private constructor() {
    class InitializationOptions private constructor() {
        class Builder internal constructor() {
            fun setFieldTrials(fieldTrials: String) = this

            fun createInitializationOptions() = InitializationOptions()
        }

        companion object {
            @JvmStatic fun builder(context: Context) = Builder()
        }
    }

    class Builder internal constructor() {
        fun setVideoDecoderFactory(factory: VideoDecoderFactory?) = this

        fun createPeerConnectionFactory() = PeerConnectionFactory()
    }

    /** Loopback needs no ICE servers. */
    fun createPeerConnection(configuration: PeerConnection.RTCConfiguration, observer: PeerConnection.Observer): PeerConnection? =
        PeerConnection(observer)

    fun dispose() = Unit

    companion object {
        @JvmStatic fun initialize(options: InitializationOptions) = Unit

        @JvmStatic fun builder() = Builder()
    }
}

/** Makes video decoders. */
interface VideoDecoderFactory

class DefaultVideoDecoderFactory(context: EglBase.Context?) : VideoDecoderFactory

/** The EGL context that the renderer and the decoders share; the stand-in draws without EGL. */
interface EglBase {
    interface Context

    val eglBaseContext: Context

    fun release()

    companion object {
        @JvmStatic fun create(): EglBase = object : EglBase {
            override val eglBaseContext = object : Context {}

            override fun release() = Unit
        }
    }
}
