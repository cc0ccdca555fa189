package org.obrotro.android.ui.work

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Previewed files written to the cache's `preview/` folder, for the players, the PDF renderer and other apps. */
internal object PreviewFiles {
    /** Writes [data] as [name] in `preview/[familyPath]`, over an older copy; on IO, as callers run on the main thread. */
    suspend fun write(context: Context, name: String, familyPath: String, data: ByteArray): File = withContext(Dispatchers.IO) {
        File(File(context.cacheDir, "preview/$familyPath"), name).apply {
            parentFile!!.mkdirs()
            writeBytes(data)
        }
    }
}
