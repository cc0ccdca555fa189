package org.obrotro.android.ui.work

/** Hands a previewed file to other apps. */
internal interface FileExport {
    /** Opens the file in an app that views [mimeType]; false when the phone has none. */
    suspend fun open(fileName: String, mimeType: String, data: ByteArray): Boolean

    /** Offers the file through the system share sheet. */
    suspend fun share(fileName: String, mimeType: String, data: ByteArray)
}
