package org.obrotro.android.domain.remote

/** A chunk of a desktop file's bytes together with the file's metadata */
class RemoteFileChunk(
    val data: ByteArray,
    val offset: Long,
    val totalSize: Long,
    val modifiedAt: Double,
    val mimeType: String
)
