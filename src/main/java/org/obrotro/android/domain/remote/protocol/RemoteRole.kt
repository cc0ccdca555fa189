package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Which end of a connection this is. */
@Serializable
enum class RemoteRole {
    @SerialName("phone") Phone,
    @SerialName("desktop") Desktop,
}
