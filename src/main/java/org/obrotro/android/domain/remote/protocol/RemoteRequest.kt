package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** A call the peer answers with a [RemoteResponse] of the same [id]. */
@Serializable
@SerialName("request")
data class RemoteRequest(
    val id: Long,
    val method: RemoteRequestMethod,
    val sessionId: String? = null,
    val params: JsonObject = JsonObject(emptyMap()),
) : RemoteFrame
