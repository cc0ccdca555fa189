package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.AttachmentKind

/** A file or picture added to a prompt; [id] tells equal names apart. */
class PromptAttachment(
    val id: String,
    val name: String,
    val kind: AttachmentKind,
    val mimeType: String,
    val data: ByteArray,
)
