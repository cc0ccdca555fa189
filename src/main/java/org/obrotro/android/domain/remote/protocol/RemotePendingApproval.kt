package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** From the desktop: this phone is new and waits until the desktop's user approves it. */
@Serializable
@SerialName("pending")
data object RemotePendingApproval : RemoteFrame
