package org.obrotro.android.ui.work

import org.obrotro.android.domain.work.PromptAttachment

/** What a pick of attachments gave: the files read, or why one could not be added. */
sealed interface AttachmentPick {
    data class Picked(val attachments: List<PromptAttachment>) : AttachmentPick

    /** The file [name] is over [AttachmentReader.MAX_BYTES]. */
    data class TooLarge(val name: String) : AttachmentPick

    data object CameraUnavailable : AttachmentPick

    data object CameraDenied : AttachmentPick
}
