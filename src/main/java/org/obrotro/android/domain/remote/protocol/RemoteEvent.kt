package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Something that happened on the desktop, numbered by [seq] (1, 2, ... per desktop) so a phone
 * that reconnects gets the ones it missed. [kind] tells how to read [data].
 */
@Serializable
@SerialName("event")
data class RemoteEvent(
    val seq: Long,
    val kind: String,
    val sessionId: String? = null,
    val data: JsonObject = JsonObject(emptyMap()),
) : RemoteFrame
