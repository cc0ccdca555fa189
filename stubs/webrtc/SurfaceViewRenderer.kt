// Stands in for the WebRTC engine: the received video (track, transceiver, frames) and the view that
// renders it, here a plain View drawing the latest frame.
package org.webrtc

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View
import java.util.concurrent.CopyOnWriteArrayList

open class MediaStreamTrack internal constructor() {
    /**
     * Only the video type exists here; WebRTC's enum also has an audio type.
     */
    enum class MediaType { MEDIA_TYPE_VIDEO }
}

class VideoTrack internal constructor() : MediaStreamTrack() {
    private val sinks = CopyOnWriteArrayList<VideoSink>()

    fun addSink(sink: VideoSink) {
        sinks += sink
    }

    internal fun deliver(frame: VideoFrame) = sinks.forEach { it.onFrame(frame) }
}

class RtpReceiver internal constructor(private val track: MediaStreamTrack) {
    fun track() = track
}

class RtpTransceiver internal constructor(val receiver: RtpReceiver, internal val direction: RtpTransceiverDirection) {
    enum class RtpTransceiverDirection(internal val attribute: String) { RECV_ONLY("recvonly") }

    class RtpTransceiverInit(internal val direction: RtpTransceiverDirection)
}

fun interface VideoSink {
    fun onFrame(frame: VideoFrame)
}

/** A decoded frame; the stand-in's is a picture. */
class VideoFrame internal constructor(internal val picture: Bitmap) {
    val rotatedWidth get() = picture.width
    val rotatedHeight get() = picture.height
}

class RendererCommon {
    interface RendererEvents
}

/** Draws the latest frame fitted into itself, unless paused. */
class SurfaceViewRenderer(context: Context) : View(context), VideoSink {
    @Volatile private var paused = false
    @Volatile private var picture: Bitmap? = null

    /**
     * Does nothing: the shared EGL context and the renderer events are ignored, unlike WebRTC,
     * where init sets up the EGL renderer that draws the frames.
     */
    fun init(sharedContext: EglBase.Context?, events: RendererCommon.RendererEvents?) = Unit

    fun pauseVideo() {
        paused = true
    }

    fun disableFpsReduction() {
        paused = false
    }

    fun release() = Unit

    override fun onFrame(frame: VideoFrame) {
        if (paused) return
        picture = frame.picture
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val shown = picture ?: return
        val scale = minOf(width.toFloat() / shown.width, height.toFloat() / shown.height)
        val w = shown.width * scale
        val h = shown.height * scale
        canvas.drawBitmap(shown, null, RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null)
    }
}
