package org.obrotro.android.ui.work

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A PDF [file] opened for drawing its pages. [PdfRenderer] opens one page at a time, so its calls take turns. */
internal class PdfDocument(file: File) {
    private val renderer = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
    private var closed = false

    /** Each page's width over its height, to lay the pages out before they render. */
    val ratios: List<Float> = List(renderer.pageCount) { index ->
        renderer.openPage(index).use { it.width.toFloat() / it.height }
    }

    /** Page [index] drawn [width] pixels wide on white; null once the document is closed. */
    suspend fun render(index: Int, width: Int): ImageBitmap? = withContext(Dispatchers.IO) {
        synchronized(renderer) {
            if (closed) return@withContext null
            renderer.openPage(index).use { page ->
                val bitmap = Bitmap.createBitmap(width, (width * page.height / page.width.toFloat()).roundToInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bitmap.asImageBitmap()
            }
        }
    }

    /** Closes the renderer and its file, after a page that is drawing. */
    fun close() = synchronized(renderer) {
        closed = true
        renderer.close()
    }
}
