package org.obrotro.android.ui.work

/** Opens the system's pickers for a prompt's attachments: photos, a camera shot, or any files. */
class AttachmentLaunchers(
    val launchPhotos: () -> Unit,
    val launchCamera: () -> Unit,
    val launchFiles: () -> Unit,
)
