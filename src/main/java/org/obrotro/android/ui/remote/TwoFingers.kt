package org.obrotro.android.ui.remote

import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.math.abs

/**
 * Follows two or more fingers until all lift. Past [touchSlop], a pinch zooms ([onTransform]); a drag
 * scrolls the desktop ([onScroll], vertical px), or pans the picture through [onTransform] while
 * [zoomed]. Returns whether the fingers went past the slop, and the uptime of the last lift.
 */
internal suspend fun AwaitPointerEventScope.twoFingers(
    touchSlop: Float,
    zoomed: () -> Boolean,
    onTransform: (scaleChange: Float, centroid: Offset, translate: Offset) -> Unit,
    onScroll: (Float) -> Unit,
): Pair<Boolean, Long> {
    var zoom = 1f
    var pan = Offset.Zero
    // Null until the fingers pass the slop; then whether they pinch rather than drag.
    var pinch: Boolean? = null
    while (true) {
        val event = awaitPointerEvent()
        if (event.changes.none { it.pressed }) return (pinch != null) to event.changes.maxOf { it.uptimeMillis }
        val scale = event.calculateZoom()
        val move = event.calculatePan()
        if (pinch == null) {
            zoom *= scale
            pan += move
            if (abs(1 - zoom) * event.calculateCentroidSize() > touchSlop) pinch = true
            else if (pan.getDistance() > touchSlop) pinch = false
        }
        when {
            pinch == true || pinch == false && zoomed() -> onTransform(scale, event.calculateCentroid(), move)
            pinch == false -> onScroll(move.y)
        }
        event.changes.forEach { it.consume() }
    }
}
