package org.obrotro.android.domain.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Where a tool step stands. */
@Serializable
enum class ToolCardStatus {
    @SerialName("running") Running,
    /** The model is still writing the tool's input. */
    @SerialName("generating") Generating,
    @SerialName("done") Done,
    @SerialName("failed") Failed,
}
