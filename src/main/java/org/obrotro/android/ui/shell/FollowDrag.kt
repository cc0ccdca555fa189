package org.obrotro.android.ui.shell

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker

/**
 * Follows the pointer of [start] until it lifts, consuming its moves and reporting each one to
 * [onDrag] as the distance from [startX]. Returns the horizontal velocity at release, in px/s.
 */
internal suspend fun AwaitPointerEventScope.followDrag(
  start: PointerInputChange,
  startX: Float,
  onDrag: (dx: Float) -> Unit,
): Float {
  val velocity = VelocityTracker()
  velocity.addPosition(start.uptimeMillis, start.position)
  onDrag(start.position.x - startX)
  while (true) {
    val change = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull { it.id == start.id } ?: break
    velocity.addPosition(change.uptimeMillis, change.position)
    // The release is consumed too, so the content sees no tap where the finger lifts.
    change.consume()
    if (!change.pressed) break
    onDrag(change.position.x - startX)
  }
  return velocity.calculateVelocity().x
}
