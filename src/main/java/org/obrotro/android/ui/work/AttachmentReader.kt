package org.obrotro.android.ui.work

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.*
import java.util.UUID
import org.obrotro.android.domain.remote.AttachmentKind
import org.obrotro.android.domain.work.PromptAttachment
import org.obrotro.android.domain.work.RemoteFileReader

/** Reads picked files and camera shots into [PromptAttachment]s of at most [MAX_BYTES]; blocking, so on IO. */
object AttachmentReader {
    /** The largest attachment, as large as a file the desktop lets the phone read. */
    const val MAX_BYTES = RemoteFileReader.MAX_FILE_BYTES

    /** The file behind [uri], named as its provider names it; throws when it can't be opened. */
    fun read(context: Context, uri: Uri): AttachmentPick {
        val resolver = context.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment?.substringAfterLast('/') ?: "file"
        val mimeType = resolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"
        val data = (resolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())).use(::capped)
        return if (data == null) AttachmentPick.TooLarge(name) else picked(name, mimeType, data)
    }

    /** A camera shot written to [file]. */
    fun readShot(file: File): AttachmentPick =
        if (file.length() > MAX_BYTES) AttachmentPick.TooLarge(file.name) else picked(file.name, "image/jpeg", file.readBytes())

    /** A fresh file in the cache's `shots/` folder, which the FileProvider shares with the camera. */
    fun newShotFile(context: Context): File =
        File.createTempFile("shot-", ".jpg", File(context.cacheDir, "shots").apply { mkdirs() })

    /** The FileProvider's authority, as the manifest names it. */
    fun authority(context: Context): String = "${context.packageName}.files"

    private fun picked(name: String, mimeType: String, data: ByteArray) = AttachmentPick.Picked(
        listOf(
            PromptAttachment(
                UUID.randomUUID().toString(), name,
                if (mimeType.startsWith("image/")) AttachmentKind.Image else AttachmentKind.File, mimeType, data,
            ),
        ),
    )

    /** All of [input], or null past [MAX_BYTES]: a provider's size may be unknown, so count while reading. */
    private fun capped(input: InputStream): ByteArray? {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(64 * 1024)
        while (true) {
            val read = input.read(buffer)
            if (read < 0) return out.toByteArray()
            out.write(buffer, 0, read)
            if (out.size() > MAX_BYTES) return null
        }
    }
}
