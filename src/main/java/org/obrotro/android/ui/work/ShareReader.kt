package org.obrotro.android.ui.work

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.obrotro.android.domain.work.IncomingShare

/** Whether [intent] is a share ([Intent.ACTION_SEND] / [Intent.ACTION_SEND_MULTIPLE]). */
fun isShareIntent(intent: Intent): Boolean =
    intent.action == Intent.ACTION_SEND || intent.action == Intent.ACTION_SEND_MULTIPLE

/**
 * Turn [intent] into an [IncomingShare]: its text (`EXTRA_SUBJECT` then `EXTRA_TEXT`, de-duplicated) plus
 * every shared file read into [org.obrotro.android.domain.work.PromptAttachment]s by [AttachmentReader].
 * A file the reader fails on or refuses counts toward `unreadable` rather than failing the share.
 * Returns null when [intent] isn't a share at all.
 */
suspend fun readShare(context: Context, intent: Intent): IncomingShare? {
    if (!isShareIntent(intent)) return null
    val shared = buildList {
        intent.getStringExtra(Intent.EXTRA_SUBJECT)?.takeIf { it.isNotBlank() }?.let(::add)
        intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()?.takeIf { it.isNotBlank() }?.let(::add)
    }
    // distinct() drops text equal to the subject: subject "Hi" with text "Hi" gives "Hi", not
    // "Hi\nHi". With neither extra, text is empty.
    val text = shared.distinct().joinToString("\n")
    val streams = streams(intent)
    // File reading runs on the IO dispatcher; the extras above are read before the switch.
    return withContext(Dispatchers.IO) {
        var unreadable = 0
        val attachments = buildList {
            for (stream in streams) {
                // runCatching turns a throw from the reader into null, so one bad file counts as
                // unreadable instead of failing the whole share.
                val pick = runCatching { AttachmentReader.read(context, stream) }.getOrNull()
                // Each stream that is not Picked counts once toward unreadable.
                if (pick is AttachmentPick.Picked) addAll(pick.attachments) else unreadable++
            }
        }
        IncomingShare(text = text, attachments = attachments, unreadable = unreadable)
    }
}

/** The [Uri] streams [intent] offers: one for ACTION_SEND, many for ACTION_SEND_MULTIPLE. */
private fun streams(intent: Intent): List<Uri> = when (intent.action) {
    // A missing stream list becomes an empty list, so a multi-share with no files has no
    // attachments.
    Intent.ACTION_SEND_MULTIPLE ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
        }.orEmpty()
    Intent.ACTION_SEND ->
        listOfNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            },
        )
    else -> emptyList()
}
