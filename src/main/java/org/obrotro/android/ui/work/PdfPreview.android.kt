/*
 * Shows PDF bytes as a vertically scrolling list of page images with pinch zoom and a page
 * counter. PdfPreview hands the bytes to PreviewFiles.write, opens a PdfDocument on the IO
 * dispatcher, and then either reports failure through onUnreadable or passes the open document to
 * Pages, closing it when it leaves composition. Pages shares one zoom value between the pinch
 * handler, the column width and the render width, so a pinch both widens the column and, above 1x,
 * requests larger bitmaps.
 */
package org.obrotro.android.ui.work

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Pages render lazily as they scroll into view; zoom re-renders at the scaled width, up to 2x.
@Composable
fun PdfPreview(name: String, data: ByteArray, modifier: Modifier, onUnreadable: () -> Unit) {
    val context = LocalContext.current
    // Keyed on data, so new bytes restart loading; null means still loading, and any exception
    // from writing or opening is kept in the Result.
    val document = produceState<Result<PdfDocument>?>(null, data) {
        value = runCatching {
            val file = PreviewFiles.write(context, name, "application/pdf", data)
            withContext(Dispatchers.IO) { PdfDocument(file) }
        }
    }.value
    when {
        document == null -> Loading()
        // Keyed on the failed result, so onUnreadable runs once per failure rather than on every
        // recomposition.
        document.getOrNull() == null -> LaunchedEffect(document) { onUnreadable() }
        else -> {
            val pdf = document.getOrThrow()
            DisposableEffect(pdf) {
                // Closes the document when it leaves composition or is replaced by one opened from
                // new bytes.
                onDispose { pdf.close() }
            }
            Pages(document = pdf, modifier = modifier)
        }
    }
}

@Composable
private fun Pages(document: PdfDocument, modifier: Modifier) {
    val zoom = remember { mutableFloatStateOf(1f) }
    val horizontal = rememberScrollState()
    val lazy = rememberLazyListState()
    // Keeps the pinch centroid in place while the zoom changes.
    val pinch = remember<(Float, Offset) -> Unit> {
        { scale, centroid ->
            val next = (zoom.floatValue * scale).coerceIn(1f, 4f)
            // The pan is computed with the old zoom before it is replaced. Example: scroll 0,
            // centroid x 100, zoom 1 pinched to 2 gives (0 + 100) × (2 − 1) = 100.
            val pan = (horizontal.value + centroid.x) * (next / zoom.floatValue - 1)
            zoom.floatValue = next
            horizontal.dispatchRawDelta(pan)
        }
    }
    BoxWithConstraints(modifier.testTag("files.pdf")) {
        val density = LocalDensity.current
        val fit = with(density) { maxWidth.toPx() }
        // The render width uses the whole zoom rounded up and capped at 2, so it jumps from 1x to
        // 2x as soon as the zoom exceeds 1. Example: fit 1080 at zoom 1.3 gives 2160, and a 1440
        // px fit gives 2880, which is clamped to 2400.
        val width = (fit * ceil(zoom.floatValue).coerceAtMost(2f)).roundToInt().coerceIn(1, 2400)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onPinch(pinch)
                .horizontalScroll(horizontal),
        ) {
            // The column widens up to 4x, but bitmaps stop at 2x, so above 2x the images are
            // scaled up to fill their boxes.
            LazyColumn(
                modifier = Modifier.width(this@BoxWithConstraints.maxWidth * zoom.floatValue).fillMaxHeight(),
                state = lazy,
                contentPadding = PaddingValues(vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                items(document.ratios.size) { index ->
                    val page = produceState<ImageBitmap?>(null, index, width) {
                        value = document.render(index, width)
                    }
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp)
                            .aspectRatio(document.ratios[index])
                            .background(Color.White),
                    ) {
                        page.value?.let { Image(it, contentDescription = null, Modifier.fillMaxSize()) }
                    }
                }
            }
        }
        // Counts from the first visible item, one-based.
        Text(
            text = "${lazy.firstVisibleItemIndex + 1} / ${document.ratios.size}",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp)
                .background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(12.dp))
                .padding(horizontal = 10.dp, vertical = 4.dp),
            color = Color.White,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
