/*
 * Draws a segmented single-select control from a list of Segment values, each of which supplies a
 * label, a selected flag, a click callback and an optional tag. The selected position comes from
 * the first selected segment. An effect animates a fractional index and a scale, and these place a
 * rounded pill behind a row of equal-width labels. A tap only calls onSelect, so the pill moves
 * once the caller marks another segment selected.
 */
package org.obrotro.android.ui.design.form

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.obrotro.android.ui.design.ObrotroMotion
import org.obrotro.android.ui.design.springClickable
import org.obrotro.android.ui.theme.obrotroExtra

/**
 * A compact, single-select picker for short options.
 *
 * The grey pill slides to the selected segment and briefly pops up while moving.
 */
@Composable
internal fun Picker(
  options: List<Segment>,
  modifier: Modifier = Modifier,
) {
  // Nothing is drawn for an empty list, which also keeps the width division below from dividing by
  // zero.
  if (options.isEmpty()) return

  // The options track and the selected pill share a 4dp inset, so the grey pill's corners run
  // concentric with the track's edges rather than floating as a nested shape.
  val trackInset = 4.dp
  val pillShape = RoundedCornerShape(FormMetrics.corner - trackInset)
  // If no segment is selected, the first one is used; if several are, the first of them wins.
  val selectedIndex = options.indexOfFirst { it.selected }.coerceAtLeast(0)
  // Both animatables are remembered without keys, so they survive recomposition, and the index may
  // sit between segments mid-slide.
  val indicatorIndex = remember { Animatable(selectedIndex.toFloat()) }
  val indicatorScale = remember { Animatable(1f) }
  // The first effect run jumps straight to the selection, so the picker appears without the pop.
  var didInitialSnap by remember { mutableStateOf(false) }

  // A new selectedIndex cancels the running effect, and the next slide starts from wherever the
  // pill currently is.
  LaunchedEffect(selectedIndex) {
    if (!didInitialSnap) {
      indicatorIndex.snapTo(selectedIndex.toFloat())
      didInitialSnap = true
    } else {
      // Slide across with a brief pop-up. `coroutineScope` waits for both animations before the
      // scale settles back to rest.
      coroutineScope {
        launch { indicatorScale.animateTo(1.08f, ObrotroMotion.snappy()) }
        launch { indicatorIndex.animateTo(selectedIndex.toFloat(), ObrotroMotion.smooth()) }
      }
      // This runs only after both launched animations finish, so the pop lasts as long as the
      // slide.
      indicatorScale.animateTo(1f, ObrotroMotion.snappy())
    }
  }

  BoxWithConstraints(
    modifier = modifier
      .fillMaxWidth()
      .height(44.dp)
      .padding(trackInset),
  ) {
    // maxWidth is measured inside the 4dp padding. For example, three options in 300dp give 100dp
    // each, so an index of 1.5 offsets the pill by 150dp.
    val itemWidth = maxWidth / options.size
    // Reading the animated value here recomposes this scope on every frame of the pop.
    val pillScale = indicatorScale.value

    // The pill is declared before the row so it draws underneath the labels.
    Box(
      modifier = Modifier
        .offset(x = itemWidth * indicatorIndex.value)
        .width(itemWidth)
        .fillMaxHeight()
        .graphicsLayer {
          // The layer scales around the pill's centre without changing its layout size.
          scaleX = pillScale
          scaleY = pillScale
        }
        .clip(pillShape)
        .background(MaterialTheme.obrotroExtra.chipBackground)
        .border(0.75.dp, MaterialTheme.obrotroExtra.border, pillShape),
    )

    Row(
      modifier = Modifier.fillMaxSize(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
    ) {
      for (option in options) {
        // weight(1f) splits the row into the same equal widths as itemWidth, keeping the pill
        // aligned with its segment.
        Box(
          modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .springClickable(role = Role.RadioButton, pressedScale = 1f, onClick = option.onSelect)
            .semantics {
              role = Role.RadioButton
              selected = option.selected
            }
            .optionalTag(option.tag),
          contentAlignment = Alignment.Center,
        ) {
          Text(
            text = option.label,
            style = formLabelStyle(),
            fontWeight = if (option.selected) FontWeight.Medium else FontWeight.Normal,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
          )
        }
      }
    }
  }
}

/**
 * Places a single [Picker] as a form row, using the row padding as its layout id.
 */
@Composable
fun SectionScope.picker(
  options: List<Segment>,
  modifier: Modifier = Modifier,
) = Picker(options, modifier.layoutId(FormMetrics.rowPadding))
