package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The answer to request [id]: its [result], or the [error] that stopped it. */
@Serializable
@SerialName("response")
data class RemoteResponse(
    val id: Long,
    val result: JsonElement? = null,
    val error: RemoteError? = null,
) : RemoteFrame
