package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** One message between the phone and the desktop: a JSON text frame told apart by its "type". */
@Serializable
sealed interface RemoteFrame {
    companion object {
        /** The wire format; unknown fields are skipped so either end may add some. */
        val json = Json {
            classDiscriminator = "type"
            ignoreUnknownKeys = true
            explicitNulls = false
        }

        fun encode(frame: RemoteFrame): String = json.encodeToString(serializer(), frame)

        /** @throws kotlinx.serialization.SerializationException for text that is no frame. */
        fun decode(text: String): RemoteFrame = json.decodeFromString(serializer(), text)
    }
}
