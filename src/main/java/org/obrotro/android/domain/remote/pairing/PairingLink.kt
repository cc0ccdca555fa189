package org.obrotro.android.domain.remote.pairing

import java.net.URLDecoder
import java.net.URLEncoder
import org.obrotro.android.domain.remote.protocol.RemoteCrypto

/**
 * What the desktop's pairing QR code holds, as an `obrotro://pair?id=..&name=..&key=..&lan=..&relay=..`
 * link: its id, name and identity key (base64 of the raw 32 bytes), its LAN endpoints (comma
 * separated host:port) and relay. An invite lookup answers with one carrying an `invite` token too.
 */
data class PairingLink(
    val desktopId: String,
    val desktopName: String,
    val identityKey: String,
    val lanEndpoints: List<String> = emptyList(),
    val relayUrl: String? = null,
    /** Admits this phone without the desktop user's approval, once. */
    val invite: String? = null,
) {
    fun toUri(): String {
        val params = listOfNotNull(
            "id" to desktopId,
            "name" to desktopName,
            "key" to identityKey,
            ("lan" to lanEndpoints.joinToString(",")).takeIf { lanEndpoints.isNotEmpty() },
            relayUrl?.let { "relay" to it },
            invite?.let { "invite" to it },
        )
        return PREFIX + params.joinToString("&") { (name, value) -> "$name=${URLEncoder.encode(value, "UTF-8")}" }
    }

    companion object {
        private const val PREFIX = "obrotro://pair?"

        /** Null unless [uri] is a pairing link with an id, a name and a 32-byte key. */
        fun parse(uri: String): PairingLink? {
            val text = uri.trim()
            if (!text.startsWith(PREFIX, ignoreCase = true)) return null
            val params = text.substring(PREFIX.length).split('&').mapNotNull { part ->
                val name = part.substringBefore('=', "")
                if (name.isEmpty()) null else name to runCatching { URLDecoder.decode(part.substringAfter('='), "UTF-8") }.getOrNull()
            }.toMap()
            val id = params["id"]?.takeIf { it.isNotBlank() } ?: return null
            val name = params["name"]?.takeIf { it.isNotBlank() } ?: return null
            val key = params["key"]?.takeIf { runCatching { RemoteCrypto.decode(it).size == 32 }.getOrDefault(false) } ?: return null
            return PairingLink(
                id,
                name,
                key,
                params["lan"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty(),
                params["relay"]?.takeIf { it.isNotBlank() },
                params["invite"]?.takeIf { it.isNotBlank() },
            )
        }
    }
}
