package org.obrotro.android.ui.work

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider

/** [FileExport] on Android intents: the file is written to `preview/` and handed out as a FileProvider content Uri. */
internal class IntentFileExport(private val context: Context) : FileExport {
    override suspend fun open(fileName: String, mimeType: String, data: ByteArray): Boolean = try {
        start(Intent(Intent.ACTION_VIEW).setDataAndType(uri(fileName, mimeType, data), mimeType))
        true
    } catch (_: ActivityNotFoundException) {
        false
    }

    override suspend fun share(fileName: String, mimeType: String, data: ByteArray) {
        val send = Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri(fileName, mimeType, data))
        start(Intent.createChooser(send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), fileName))
    }

    /** Starts [intent], letting the receiving app read the Uri. */
    private fun start(intent: Intent) = context.startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))

    private suspend fun uri(fileName: String, mimeType: String, data: ByteArray) =
        FileProvider.getUriForFile(context, AttachmentReader.authority(context), PreviewFiles.write(context, fileName, mimeType, data))
}
