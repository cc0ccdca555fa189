package org.obrotro.android.ui.work

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Reports two-finger pinches as a scale step and its centroid. It looks before the content (the Initial pass)
 * and takes only multi-finger moves, so one finger still scrolls the content below.
 */
internal fun Modifier.onPinch(onPinch: (scale: Float, centroid: Offset) -> Unit): Modifier = pointerInput(onPinch) {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        do {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            if (event.changes.count { it.pressed } > 1) {
                val scale = event.calculateZoom()
                if (scale != 1f) onPinch(scale, event.calculateCentroid())
                event.changes.forEach { it.consume() }
            }
        } while (event.changes.any { it.pressed })
    }
}
