package org.obrotro.android.ui.design

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp

/**
 * Fades the content out towards its top and bottom edges, over [topFade] and
 * [bottomFade] from each edge (0 leaves that edge sharp).
 */
fun Modifier.edgeFade(topFade: Dp, bottomFade: Dp): Modifier =
    // Offscreen, so the DstIn masks below cut only this content, not what lies behind it.
    graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            drawContent()
            val top = topFade.toPx().coerceAtMost(size.height)
            val bottom = bottomFade.toPx().coerceAtMost(size.height)
            if (top > 0f) {
                drawRect(
                    Brush.verticalGradient(listOf(Color.Transparent, Color.Black), startY = 0f, endY = top),
                    size = Size(size.width, top),
                    blendMode = BlendMode.DstIn,
                )
            }
            if (bottom > 0f) {
                val startY = size.height - bottom
                drawRect(
                    Brush.verticalGradient(listOf(Color.Black, Color.Transparent), startY = startY, endY = size.height),
                    topLeft = Offset(0f, startY),
                    size = Size(size.width, bottom),
                    blendMode = BlendMode.DstIn,
                )
            }
        }
