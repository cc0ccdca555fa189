package org.obrotro.android.ui.work

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.flow.first
import org.obrotro.android.domain.work.StreamReveal
import org.obrotro.android.ui.chat.MarkdownContent

/**
 * Markdown that types itself out: [text] is revealed frame by frame by a [StreamReveal] as it grows.
 * Once the reveal has caught up it renders like [MarkdownContent].
 */
@Composable
fun StreamingMarkdown(text: String, streaming: Boolean) {
    // A streaming row starts up to LEAD_IN characters behind its text; any other row shows it all at once.
    val shown = remember { mutableIntStateOf(if (streaming) (text.length - LEAD_IN).coerceAtLeast(0) else text.length) }
    // rememberUpdatedState lets the effect, started once with a Unit key, read each new length
    // without being restarted.
    val target = rememberUpdatedState(text.length)
    LaunchedEffect(Unit) {
        while (true) {
            // Sleep until the target differs from what is shown.
            snapshotFlow { target.value }.first { it != shown.intValue }
            // Restart the reveal and its clock for each catch-up.
            var reveal: StreamReveal? = null
            var startedAt = 0L
            do {
                val caughtUp = withFrameNanos { now ->
                    val catchUp = reveal ?: StreamReveal(shown.intValue, 0.0).also {
                        reveal = it
                        startedAt = now
                    }
                    // Elapsed time goes from nanoseconds to seconds: 1_500_000_000 ns after the
                    // catch-up's first frame gives 1.5.
                    catchUp.advance((now - startedAt) / 1_000_000_000.0, target.value)
                    shown.intValue = catchUp.shown
                    // The target is re-read every frame, so text that grows mid-catch-up extends
                    // the reveal. The loop ends only once it stops animating.
                    !catchUp.animating(target.value)
                }
            } while (!caughtUp)
        }
    }
    // The shown count may run past the end of the current text.
    MarkdownContent(text = if (shown.intValue >= text.length) text else text.take(shown.intValue))
}

/** How many characters a streaming row starts behind its text. */
private const val LEAD_IN = 24
