package org.obrotro.android.ui.shell

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.math.abs
import kotlin.math.hypot

/**
 * Waits until the pointer of [down] travels past [touchSlop] and returns the change that crossed
 * it, consumed, when the travel is mostly horizontal (and rightward, with [rightOnly]). Returns null
 * when it turns vertical or the other way, or the pointer lifts first, leaving it to the content.
 */
internal suspend fun AwaitPointerEventScope.awaitDominantHorizontalDrag(
  down: PointerInputChange,
  rightOnly: Boolean,
  touchSlop: Float,
): PointerInputChange? {
  while (true) {
    // Initial pass, like the down, so the decision comes before the content scrolls.
    val change = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull { it.id == down.id }
    if (change == null || !change.pressed) return null
    val dx = change.position.x - down.position.x
    val dy = change.position.y - down.position.y
    if (hypot(dx, dy) < touchSlop) continue
    if (abs(dx) <= abs(dy) || (rightOnly && dx <= 0f)) return null
    change.consume()
    return change
  }
}
