/*
 * Draws a tappable square avatar whose two eyes animate between open and a thin slit. A tap sets
 * the blinking flag. That flag sets the eye-height animation target and also starts an effect that
 * clears it shortly after, so the eyes close and then reopen. The canvas renders in an offscreen
 * layer, so the Clear-blended ovals punch holes through the rounded square instead of erasing what
 * lies behind it.
 */
package org.obrotro.android.ui.work

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * The agent's avatar: a soft square, light on dark themes and black on light themes,
 * with two eye cutouts. It blinks when tapped.
 */
@Composable
fun BotAvatar(size: Dp = 24.dp, asleep: Boolean = false, modifier: Modifier = Modifier) {
    // Set only by a tap and reset only by the effect below; it is remembered per avatar instance.
    var blinking by remember { mutableStateOf(false) }
    // Awake = eyes open at full height; blinking or asleep = a thin slit. Animated so the
    // blink flows.
    val eyeOpen by animateFloatAsState(
        targetValue = if (asleep || blinking) 0.15f else 1f,
        animationSpec = tween(durationMillis = if (blinking) 150 else 300),
        label = "bot eyes",
    )
    // Keyed on the flag, so it restarts on every change; when the flag turns false the block does
    // nothing.
    LaunchedEffect(blinking) {
        if (blinking) {
            // The 160 ms wait outlasts the 150 ms closing tween, so the eyes reach the slit before
            // reopening over 300 ms.
            delay(160)
            blinking = false
        }
    }
    // A background luminance below 0.5 counts as dark and gets the light grey fill.
    val fill = if (MaterialTheme.colorScheme.background.luminance() < 0.5f) Color(0xFFE4E4E4) else Color.Black
    val interaction = remember { MutableInteractionSource() }
    Canvas(
        modifier = modifier
            .size(size)
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .clearAndSetSemantics {}
            .clickable(interactionSource = interaction, indication = null) {
                // Taps are ignored while asleep or mid-blink, so tapping again does not extend the
                // blink.
                if (!asleep && !blinking) blinking = true
            },
    ) {
        // Using the shorter side keeps the shape square on non-square bounds, anchored at the
        // top-left.
        val side = this.size.minDimension
        val cornerRadius = side * 0.30f
        drawRoundRect(
            brush = Brush.linearGradient(
                colors = listOf(fill, fill.copy(alpha = 0.85f)),
                start = Offset.Zero,
                end = Offset(side, side),
            ),
            cornerRadius = CornerRadius(cornerRadius, cornerRadius),
        )
        // Eye cutouts punched out with BlendMode.Clear (works any theme; sized and spaced to the canvas).
        val eyeW = side * 0.15f
        // For example, on a 24 px side the eye width is 3.6, so a slit is 0.54 px high.
        val eyeH = eyeW * eyeOpen
        val eyeTop = (side - eyeH) / 2f
        // The pair spans three eye widths, eye, gap, eye, centred horizontally: a side of 100
        // gives x = 27.5 and x = 57.5.
        for (cx in listOf((side - 3f * eyeW) / 2f, (side - 3f * eyeW) / 2f + 2f * eyeW)) {
            drawOval(
                color = Color.Black,
                topLeft = Offset(cx, eyeTop),
                size = Size(eyeW, eyeH),
                blendMode = BlendMode.Clear,
            )
        }
    }
}
