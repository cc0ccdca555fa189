package org.obrotro.android.domain.remote

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import org.obrotro.android.domain.remote.link.DesktopDiagnostics
import org.obrotro.android.domain.remote.protocol.RemoteCrypto

/** Reads the desktop's JSON answers and event data into the app's types; null for a malformed one. */
object RemoteApi {
    /** Lenient on purpose: unknown fields are skipped and bad enum values fall back to defaults. */
    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }

    /** Decodes [element] as a @Serializable [T]. */
    inline fun <reified T> decode(element: JsonElement): T? =
        try {
            json.decodeFromJsonElement<T>(element)
        } catch (_: IllegalArgumentException) {
            // SerializationException is an IllegalArgumentException.
            null
        }

    /** `{data: base64, offset, totalSize, modifiedAt, mimeType}`. */
    fun readFileChunk(response: JsonElement): RemoteFileChunk? {
        val obj = response as? JsonObject ?: return null
        val data = obj.string("data")?.let { runCatching { RemoteCrypto.decode(it) }.getOrNull() } ?: return null
        return RemoteFileChunk(
            data,
            obj.long("offset") ?: return null,
            obj.long("totalSize") ?: return null,
            obj.double("modifiedAt") ?: 0.0,
            obj.string("mimeType") ?: "application/octet-stream",
        )
    }

    /** `{screen, input}` with the enum names, case aside; an unknown input state reads as Unsupported. */
    fun readScreenStatus(response: JsonElement): RemoteScreenStatus? {
        val obj = response as? JsonObject ?: return null
        val screen = RemoteScreenState.entries.firstOrNull { it.name.equals(obj.string("screen"), ignoreCase = true) } ?: return null
        val input = RemoteInputState.entries.firstOrNull { it.name.equals(obj.string("input"), ignoreCase = true) }
        return RemoteScreenStatus(screen, input ?: RemoteInputState.Unsupported)
    }

    /** The answer to DeviceStatus, field for field. */
    fun readDeviceStatus(response: JsonElement): RemoteDeviceStatus? {
        val obj = response as? JsonObject ?: return null
        return RemoteDeviceStatus(
            deviceName = obj.string("deviceName") ?: return null,
            osLabel = obj.string("osLabel"),
            lanEndpoints = (obj["lanEndpoints"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.orEmpty(),
            relayEnabled = obj.boolean("relayEnabled") ?: false,
            runningSessionCount = obj.long("runningSessionCount")?.toInt() ?: 0,
            desktopControl = obj.boolean("desktopControl"),
            relayBaseUrl = obj.string("relayBaseUrl"),
            screen = obj.boolean("screen") ?: false,
            fileRead = obj.boolean("fileRead") ?: false,
        )
    }

    /** The OS label, CPU and RAM that the answer to DeviceStatus carries. */
    fun readDiagnostics(response: JsonElement): DesktopDiagnostics? =
        (response as? JsonObject)?.run { DesktopDiagnostics(string("osLabel"), string("cpu"), string("ram")) }

    /** A `message` event's data: `{type: user|thinking|assistant|turn_end, text, at}`. */
    fun readMessage(data: JsonObject): RemoteMessageEvent? {
        val text = data.string("text").orEmpty()
        val at = data.long("at") ?: 0
        return when (data.string("type")) {
            "user" -> RemoteMessageEvent.User(text, at)
            "thinking" -> RemoteMessageEvent.ThinkingDelta(text)
            "assistant" -> RemoteMessageEvent.AssistantDelta(text)
            "turn_end" -> RemoteMessageEvent.TurnEnd(at)
            else -> null
        }
    }

    /** The answer to FileList: `{entries: [{name, path, isDirectory, size, modifiedAt}]}`. */
    fun readFileEntries(response: JsonElement): List<RemoteFileEntry>? =
        ((response as? JsonObject)?.get("entries") as? JsonArray)?.mapNotNull { entry ->
            val obj = entry as? JsonObject ?: return@mapNotNull null
            RemoteFileEntry(
                obj.string("name") ?: return@mapNotNull null,
                obj.string("path") ?: return@mapNotNull null,
                obj.boolean("isDirectory") ?: false,
                obj.long("size") ?: 0,
                obj.double("modifiedAt") ?: 0.0,
            )
        }

    /** The answer to FileStat: an entry's fields plus `mimeType` and `displayPath`. */
    fun readFileInfo(response: JsonElement): RemoteFileInfo? {
        val obj = response as? JsonObject ?: return null
        val path = obj.string("path") ?: return null
        return RemoteFileInfo(
            obj.string("name") ?: return null,
            path,
            obj.boolean("isDirectory") ?: false,
            obj.long("size") ?: 0,
            obj.double("modifiedAt") ?: 0.0,
            obj.string("mimeType") ?: "application/octet-stream",
            obj.string("displayPath") ?: path,
        )
    }

    /** A `cursor` event's data: `{image: base64 PNG, width, height, hotspotX, hotspotY, screenWidth}`. */
    fun readScreenCursor(data: JsonObject): RemoteScreenCursor? {
        val image = data.string("image")?.let { runCatching { RemoteCrypto.decode(it) }.getOrNull() } ?: return null
        fun number(key: String) = data.double(key)?.toFloat()
        return RemoteScreenCursor(
            image,
            number("width") ?: return null,
            number("height") ?: return null,
            number("hotspotX") ?: 0f,
            number("hotspotY") ?: 0f,
            number("screenWidth") ?: return null,
        )
    }

    private fun JsonObject.primitive(key: String) = this[key] as? JsonPrimitive

    private fun JsonObject.string(key: String) = primitive(key)?.takeIf { it.isString }?.content

    private fun JsonObject.long(key: String) = primitive(key)?.longOrNull

    private fun JsonObject.double(key: String) = primitive(key)?.doubleOrNull

    private fun JsonObject.boolean(key: String) = primitive(key)?.booleanOrNull
}
