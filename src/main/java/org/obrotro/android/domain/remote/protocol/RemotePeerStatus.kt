package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Frame telling whether the remote peer is currently online. */
@Serializable
@SerialName("peer_status")
data class RemotePeerStatus(
    val online: Boolean,
) : RemoteFrame
