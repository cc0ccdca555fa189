package org.obrotro.android.domain.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a desktop session is doing; SessionAlerts covers exactly these six. */
@Serializable
enum class RemoteSessionStatus {
    @SerialName("running") Running,
    @SerialName("thinking") Thinking,
    @SerialName("waiting_input") WaitingInput,
    @SerialName("error") Error,
    @SerialName("completed") Completed,
    @SerialName("idle") Idle,
}
