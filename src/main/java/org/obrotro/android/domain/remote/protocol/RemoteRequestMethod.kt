package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a [RemoteRequest] asks for; the wire names are the serial names. */
@Serializable
enum class RemoteRequestMethod {
    /** The desktop's [org.obrotro.android.domain.remote.RemoteDeviceStatus]. */
    @SerialName("device.status") DeviceStatus,

    /** Asked of the relay: the pairing link behind an invite code and its password. */
    @SerialName("invite.lookup") InviteLookup,
    @SerialName("file.read") FileRead,
    @SerialName("screen.subscribe") ScreenSubscribe,
}
