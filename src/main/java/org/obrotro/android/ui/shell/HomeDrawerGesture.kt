package org.obrotro.android.ui.shell

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Consumes the first pointer-down of every gesture so it does not reach the
 * content underneath.
 */
internal object ConsumeFirstDown : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    awaitEachGesture {
      awaitFirstDown().consume()
    }
  }
}

/**
 * Opens the drawer from a horizontal drag that starts within [edge] of the
 * left side.
 *
 * Runs on the Initial pass, ahead of the content. Nothing happens while the
 * drawer is already open or when the drag never turns horizontal.
 */
internal class HomeDrawerGesture(
  private val enabled: Boolean,
  private val edge: Float,
  private val focus: FocusManager,
  private val currentOpen: State<Boolean>,
  private val dragging: MutableState<Boolean>,
  private val coroutineScope: CoroutineScope,
  private val progress: Animatable<Float, AnimationVector1D>,
  private val width: Float,
  private val fling: Float,
  private val onChange: State<(Boolean) -> Unit>,
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    // Checked once when this handler starts, not per gesture.
    if (!enabled) return

    awaitEachGesture {
      // Initial pass and requireUnconsumed = false let the edge swipe see the down before the
      // content does, even when the content has already consumed it.
      val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
      // State is read on every gesture, so the latest open value applies.
      if (currentOpen.value || down.position.x > edge) return@awaitEachGesture
      // Null means the drag never turned horizontal; the gesture is then dropped.
      val rightward = awaitDominantHorizontalDrag(
        down,
        true,
        viewConfiguration.touchSlop,
      ) ?: return@awaitEachGesture

      focus.clearFocus()
      dragging.value = true
      val released = followDrag(rightward, down.position.x) { dx ->
        coroutineScope.launch {
          // Drag distance maps to a fraction of the drawer width; with width 300, dx 150 gives
          // 0.5, and dx beyond 300 stays at 1.
          progress.snapTo((dx / width).coerceIn(0f, 1f))
        }
      }
      settle(fling, progress, coroutineScope, dragging, currentOpen, onChange, width, released)
    }
  }
}
