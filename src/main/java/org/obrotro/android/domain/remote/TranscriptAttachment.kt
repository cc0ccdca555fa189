package org.obrotro.android.domain.remote

import kotlinx.serialization.Serializable

/** A file attached to a user message in a transcript. */
@Serializable
data class TranscriptAttachment(
    val kind: AttachmentKind,
    val name: String,
    val mimeType: String? = null,
)
