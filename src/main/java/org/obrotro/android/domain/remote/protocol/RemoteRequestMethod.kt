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

    /** The phone unpairs: the desktop forgets it. */
    @SerialName("device.unpair") DeviceUnpair,
    @SerialName("session.list") SessionList,
    @SerialName("project.list") ProjectList,
    @SerialName("session.transcript") SessionTranscript,
    @SerialName("session.create") SessionCreate,
    @SerialName("session.prompt") SessionPrompt,
    @SerialName("session.stop") SessionStop,
    @SerialName("session.respond") SessionRespond,
    @SerialName("session.rename") SessionRename,
    @SerialName("session.delete") SessionDelete,
    @SerialName("session.pin") SessionPin,
    @SerialName("session.configure") SessionConfigure,
    @SerialName("model.list") ModelList,
    @SerialName("skill.list") SkillList,
    @SerialName("file.list") FileList,
    @SerialName("file.stat") FileStat,
}
