package org.obrotro.android.ui.design.form

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.obrotro.android.ui.design.springContentSize
import org.obrotro.android.ui.theme.obrotroExtra

/**
 * A grouped section: optional header and footer captions around a rounded, bordered
 * stack of rows separated by inset dividers.
 */
@Composable
public fun Section(modifier: Modifier = Modifier, header: String? = null,
    footer: String? = null, content: @Composable SectionScope.() -> Unit) {
  val shape = RoundedCornerShape(FormMetrics.corner)
  // Colors are read once and shared by both captions.
  val captionColor = MaterialTheme.colorScheme.onSurfaceVariant
  val surface = MaterialTheme.colorScheme.surface
  Column(modifier = modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(8.dp)) {
    // A null header or footer is skipped.
    header?.let {
      Text(it, style = MaterialTheme.typography.bodySmall, color = captionColor,
          modifier = Modifier.padding(horizontal = FormMetrics.rowPadding))
    }
    SectionStack(modifier = Modifier.fillMaxWidth().springContentSize()
        .clip(shape).background(surface).border(0.75.dp, MaterialTheme.obrotroExtra.border, shape),
    ) { SectionScope.content() }
    footer?.let {
      Text(it, style = MaterialTheme.typography.bodySmall, color = captionColor,
          modifier = Modifier.padding(horizontal = FormMetrics.rowPadding))
    }
  }
}

@Composable
public fun SectionScope.heading(title: String, caption: String? = null) =
  Column(
    // The divider inset equals the horizontal padding, so the divider lines up with the text.
    modifier = Modifier.layoutId(FormMetrics.rowPadding).fillMaxWidth().padding(
      horizontal = FormMetrics.rowPadding, vertical = 12.dp,
    ), verticalArrangement = Arrangement.spacedBy(4.dp),
  ) {
    Text(text = title,
        // Medium so the title reads apart from its caption.
        style = formLabelStyle().copy(fontWeight = FontWeight.Medium),
        color = MaterialTheme.colorScheme.onSurface)
    caption?.let {
      Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
  }

/** Carry this call site's divider inset into [SectionStack]. */
@Composable
public fun SectionScope.custom(dividerInset: Dp = FormMetrics.rowPadding, content: @Composable () -> Unit) {
  Column(modifier = Modifier.layoutId(dividerInset).fillMaxWidth(), verticalArrangement = Arrangement.Top) { content() }
}

/** Stacks children vertically with an inset divider between each pair. */
@Composable
private fun SectionStack(modifier: Modifier, content: @Composable () -> Unit) {
  val border = MaterialTheme.obrotroExtra.border
  // Divider positions are recorded during placement and read when drawing.
  val marks = remember { mutableListOf<DividerMark>() }
  // Keyed on the border color so a theme change rebuilds the draw lambda.
  val drawContentWithMarks: ContentDrawScope.() -> Unit = remember(marks, border) {
    {
      drawContent()
      val strokePx = 0.5.dp.toPx()
      marks.forEach { m ->
        drawLine(color = border, start = Offset(m.insetPx, m.centerY),
          end = Offset(size.width, m.centerY), strokeWidth = strokePx)
      }
    }
  }
  val policy = remember(marks) {
    MeasurePolicy { measurables, constraints ->
      val width = if (constraints.hasBoundedWidth) constraints.maxWidth else constraints.minWidth
      // The gap is rounded to whole pixels and is never less than one, so a divider keeps its own
      // space even on low-density screens.
      val strokePx = 0.5.dp.roundToPx().coerceAtLeast(1)
      // Every child is forced to the stack's width, so dividers span the same edge. A zero
      // minHeight lets rows size to their content.
      val childConstraints = constraints.copy(minWidth = width, maxWidth = width, minHeight = 0)
      val placeables = measurables.map { it.measure(childConstraints) }
      // Zero or one child gives no divider.
      val dividerCount = (placeables.size - 1).coerceAtLeast(0)
      // Three 40px children with a 1px gap give 3*40 + 2*1 = 122.
      val totalHeight = placeables.sumOf { it.height } + strokePx * dividerCount
      val dividerMarks = ArrayList<DividerMark>(dividerCount)
      var y = 0
      placeables.forEachIndexed { index, placeable ->
        if (index > 0) {
          // A child's Dp layoutId sets the inset of the divider above it. Children without a Dp id
          // fall back to the row padding.
          val inset = (measurables[index].layoutId as? Dp ?: FormMetrics.rowPadding).toPx()
          // The divider is centred in the gap before this child.
          dividerMarks += DividerMark(y + strokePx / 2f, inset)
          y += strokePx
        }
        y += placeable.height
      }

      layout(width, totalHeight) {
        // Marks are updated only on placement.
        marks.clear()
        marks += dividerMarks
        var placedY = 0
        placeables.forEachIndexed { index, placeable ->
          if (index > 0) placedY += strokePx
          placeable.placeRelative(0, placedY)
          placedY += placeable.height
        }
      }
    }
  }
  Layout(content = content, modifier = modifier.drawWithContent(drawContentWithMarks), measurePolicy = policy)
}
