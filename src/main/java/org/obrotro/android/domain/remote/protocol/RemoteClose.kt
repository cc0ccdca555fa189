package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Why the sender ends the connection (an unknown pairing, a declined phone...); it closes next. */
@Serializable
@SerialName("close")
data class RemoteClose(val error: RemoteError) : RemoteFrame
