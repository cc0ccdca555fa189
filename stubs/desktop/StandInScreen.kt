// Stands in for the desktop app: its screen, drawn from its own state (the spot under the pointer, the
// clicks, the typed text) as PNG video frames fitted into the view a phone asks for, with its cursor
// image, its screen and input permissions and the remote-control switch; it applies the phone's input.
package org.obrotro.stubs.desktop

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.put
import org.obrotro.android.domain.remote.connection.RemoteLogger
import org.obrotro.android.domain.remote.connection.RemoteRequestException
import org.obrotro.android.domain.remote.protocol.RemoteCrypto
import org.obrotro.android.domain.remote.protocol.RemoteError
import org.obrotro.android.domain.remote.protocol.RemoteErrorCode
import org.obrotro.android.domain.remote.protocol.RemoteRequestMethod

/**
 * The desktop's [WIDTH] x [HEIGHT] screen, serving ScreenSubscribe. [screenGranted] and [inputGranted]
 * are the system's permissions to capture it and to inject input; [control] is the remote-control switch.
 */
class StandInScreen internal constructor(private val desktop: DesktopStandIn, private val logger: RemoteLogger) {
    /** A [button] ("left", "right") released with the pointer at [x], [y]. */
    data class Click(val x: Float, val y: Float, val button: String)

    /** The pointer at [x], [y] (0..1 from the top left), the [clicks], [typed] text, [scrolled] px, and input [refused]. */
    data class State(
        val x: Float = 0.5f,
        val y: Float = 0.5f,
        val clicks: List<Click> = emptyList(),
        val typed: String = "",
        val scrolled: Float = 0f,
        val refused: Int = 0,
    )

    /** A change of either permission reaches the phones as a `screen` event. */
    @Volatile var screenGranted = true
        set(value) {
            field = value
            publish("screen", status(true))
        }
    @Volatile var inputGranted = true
        set(value) {
            field = value
            publish("screen", status(true))
        }
    @Volatile var control = true
    val state = MutableStateFlow(State())

    init {
        desktop.handle(RemoteRequestMethod.ScreenSubscribe) { request ->
            if (!control) throw RemoteRequestException(RemoteError(RemoteErrorCode.Forbidden, "remote control is switched off"))
            val active = request.params.string("active") == "true"
            // The cursor image goes out as a `cursor` event: a white arrow, its hotspot at the tip.
            if (active && request.params.string("cursor") == "true") publish("cursor", buildJsonObject {
                val arrow = BufferedImage(CURSOR_WIDTH, CURSOR_HEIGHT, BufferedImage.TYPE_INT_ARGB)
                for (y in 0 until CURSOR_HEIGHT) for (x in 0..y * (CURSOR_WIDTH - 1) / (CURSOR_HEIGHT - 1)) arrow.setRGB(x, y, -1)
                put("image", RemoteCrypto.encode(png(arrow)))
                put("width", CURSOR_WIDTH)
                put("height", CURSOR_HEIGHT)
                put("hotspotX", 0)
                put("hotspotY", 0)
                put("screenWidth", WIDTH)
            })
            status(active)
        }
    }

    private fun status(active: Boolean) = buildJsonObject {
        put("screen", if (!active) "Stopped" else if (screenGranted) "Streaming" else "PermissionDenied")
        put("input", if (inputGranted) "Ready" else "PermissionDenied")
    }

    private fun publish(kind: String, data: JsonObject) {
        desktop.scope.launch { desktop.publish(kind, data = data) }
    }

    /** Sends a frame whenever the picture or the asked [view] size changes, while the screen may be captured. */
    internal suspend fun stream(view: StateFlow<Pair<Int, Int>?>, send: (ByteArray) -> Unit) =
        combine(state, view) { state, size -> state to size }.collectLatest { (state, size) ->
            if (size != null && size.first > 0 && size.second > 0 && screenGranted && control) send(picture(state, size.first, size.second))
        }

    /** Applies one input message, or without input permission or control refuses it, logged and counted. */
    internal fun apply(message: JsonObject) {
        val type = message.string("type")
        if (!inputGranted || !control) {
            logger.warn("input refused", mapOf("type" to type, "control" to control))
            return state.update { it.copy(refused = it.refused + 1) }
        }
        state.update { state ->
            when (type) {
                "pointer" -> state.copy(x = message.number("x").coerceIn(0f, 1f), y = message.number("y").coerceIn(0f, 1f)).let {
                    if (message.string("action") == "up") it.copy(clicks = it.clicks + Click(it.x, it.y, message.string("button").orEmpty())) else it
                }
                "scroll" -> state.copy(scrolled = state.scrolled + message.number("dy"))
                "text" -> state.copy(typed = state.typed + message.string("text").orEmpty())
                "key" -> state.copy(typed = state.typed + key(message.string("code").orEmpty(), message.string("shift") == "true"))
                else -> state
            }
        }
    }

    /** What RemoteKeys' codes type: KeyA, DigitN, Space, Tab and Enter. */
    private fun key(code: String, shift: Boolean): String = when {
        code.startsWith("Key") -> code.removePrefix("Key").let { if (shift) it else it.lowercase() }
        code.startsWith("Digit") -> code.removePrefix("Digit")
        else -> mapOf("Space" to " ", "Tab" to "\t", "Enter" to "\n")[code].orEmpty()
    }

    /** [state] drawn fitted into [viewWidth] x [viewHeight] with the screen's aspect, as a PNG. */
    private fun picture(state: State, viewWidth: Int, viewHeight: Int): ByteArray {
        val scale = minOf(viewWidth.toDouble() / WIDTH, viewHeight.toDouble() / HEIGHT)
        val image = BufferedImage((WIDTH * scale).roundToInt().coerceAtLeast(1), (HEIGHT * scale).roundToInt().coerceAtLeast(1), BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.scale(scale, scale)
        g.color = Color(0x1E3A5F)
        g.fillRect(0, 0, WIDTH, HEIGHT)
        // The spot under the pointer is lit; the phone draws the cursor itself.
        g.color = Color(0x4A78B0)
        g.fillRect((state.x * WIDTH).toInt() - 24, (state.y * HEIGHT).toInt() - 24, 48, 48)
        for (click in state.clicks) {
            g.color = if (click.button == "left") Color(0x3CB371) else Color(0xE8833A)
            g.fillRect((click.x * WIDTH).toInt() - 8, (click.y * HEIGHT).toInt() - 8, 16, 16)
        }
        // The typed text: a block per character, coloured by it, in lines of 100 along the bottom.
        state.typed.forEachIndexed { i, char ->
            g.color = Color(char.code * 0x9E3779B1.toInt() or 0x404040)
            g.fillRect(16 + i % 100 * 12, HEIGHT - 112 + i / 100 * 16, 10, 12)
        }
        g.dispose()
        return png(image)
    }

    private fun png(image: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    private fun JsonObject.number(key: String) = (this[key] as? JsonPrimitive)?.floatOrNull ?: 0f

    companion object {
        const val WIDTH = 1280
        const val HEIGHT = 800
        const val CURSOR_WIDTH = 12
        const val CURSOR_HEIGHT = 18
    }
}
