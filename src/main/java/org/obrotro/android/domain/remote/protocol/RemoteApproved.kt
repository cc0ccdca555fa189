package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** From the desktop: the phone is admitted; requests and events may flow. */
@Serializable
@SerialName("approved")
data object RemoteApproved : RemoteFrame
