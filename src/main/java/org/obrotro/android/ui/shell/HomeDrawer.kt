package org.obrotro.android.ui.shell

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import org.obrotro.android.ui.design.ObrotroMotion

/**
 * A side drawer over the home screen. [drawer] slides in from the left over [content] while
 * [open] is true, or as a rightward swipe that starts within [edgeWidth] of the left edge pulls it
 * (when [enabled]); a tap on the scrim beside it closes it. [onChange] reports each open or close
 * the user makes; the caller keeps [open].
 */
@Composable
fun HomeDrawer(
  open: Boolean,
  onChange: (Boolean) -> Unit,
  drawer: @Composable () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  edgeWidth: Dp = 24.dp,
  content: @Composable () -> Unit,
) {
  BoxWithConstraints(modifier.fillMaxSize()) {
    val drawerWidth = minOf(maxWidth * 0.85f, 360.dp)
    val density = LocalDensity.current
    val width = with(density) { drawerWidth.toPx() }
    val edge = with(density) { edgeWidth.toPx() }
    // A release faster than this, in px/s, decides by its direction alone.
    val fling = with(density) { 400.dp.toPx() }
    // 0 is closed, 1 fully open.
    val progress = remember { Animatable(if (open) 1f else 0f) }
    val dragging = remember { mutableStateOf(false) }
    val currentOpen = rememberUpdatedState(open)
    val currentOnChange = rememberUpdatedState(onChange)
    val scope = rememberCoroutineScope()
    val focus = LocalFocusManager.current
    // Follows the flag while no finger holds the drawer. Keyed on dragging too, so a drag whose
    // change the caller refused springs back to the flag when it ends.
    LaunchedEffect(open, dragging.value) {
      if (!dragging.value) progress.animateTo(if (open) 1f else 0f, ObrotroMotion.smooth())
    }
    val gesture = remember(enabled, edge, width, fling, focus, scope) {
      HomeDrawerGesture(enabled, edge, focus, currentOpen, dragging, scope, progress, width, fling, currentOnChange)
    }
    Box(Modifier.fillMaxSize().pointerInput(gesture, gesture)) { content() }

    val shown by remember { derivedStateOf { progress.value > 0f } }
    if (shown) {
      Box(
        Modifier
          .fillMaxSize()
          .testTag("drawer.scrim")
          .graphicsLayer { alpha = progress.value }
          .background(Color.Black.copy(alpha = 0.32f))
          .clickable(interactionSource = null, indication = null) { currentOnChange.value(false) },
      )
      Box(
        Modifier
          .width(drawerWidth)
          .fillMaxHeight()
          .offset { IntOffset(((progress.value - 1f) * width).roundToInt(), 0) }
          .background(MaterialTheme.colorScheme.surface)
          // Taps on the panel's bare parts stop here instead of reaching the scrim and closing it.
          .pointerInput(Unit, ConsumeFirstDown)
          .testTag("drawer.panel"),
      ) { drawer() }
    }
  }
}
