package org.obrotro.android.domain.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What an attachment is: a picture the model can see, or any other file. */
@Serializable
enum class AttachmentKind {
    @SerialName("image") Image,
    @SerialName("file") File,
}
