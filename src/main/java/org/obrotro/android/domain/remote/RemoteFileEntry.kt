package org.obrotro.android.domain.remote

/** One file-browser entry */
data class RemoteFileEntry(
    val name: String,
    val path: String,
    val isDirectory: Boolean,
    val size: Long,
    val modifiedAt: Double,
)
