package org.obrotro.android.ui.shell

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.obrotro.android.ui.design.ObrotroMotion

/**
 * Ends a drawer drag released at [released] px/s: a fling faster than [fling] opens or closes by
 * its direction, a slower release by whether the drawer is past half of [width]. Animates
 * [progress] there on [scope], then clears [dragging] and reports a change of [open] to [onChange].
 */
internal fun settle(
  fling: Float,
  progress: Animatable<Float, AnimationVector1D>,
  scope: CoroutineScope,
  dragging: MutableState<Boolean>,
  open: State<Boolean>,
  onChange: State<(Boolean) -> Unit>,
  width: Float,
  released: Float,
) {
  val target = when {
    released > fling -> true
    released < -fling -> false
    else -> progress.value > 0.5f
  }
  scope.launch {
    // The finger's speed carries into the spring, as progress per second.
    try {
      progress.animateTo(if (target) 1f else 0f, ObrotroMotion.snappy(), released / width)
    } finally {
      dragging.value = false
    }
    if (target != open.value) onChange.value(target)
  }
}
