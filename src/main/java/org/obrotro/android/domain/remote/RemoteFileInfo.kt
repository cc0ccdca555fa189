package org.obrotro.android.domain.remote

/** Basic metadata for one desktop file. */
data class RemoteFileInfo(
    val name: String,
    val path: String,
    val isDirectory: Boolean,
    val size: Long,
    val modifiedAt: Double,
    val mimeType: String,
    val displayPath: String,
)
