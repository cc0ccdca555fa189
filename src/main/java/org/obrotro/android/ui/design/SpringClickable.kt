/*
 * Ties a remembered interaction source to a spring animation. clickable reports presses into the
 * source, collectIsPressedAsState turns them into a Boolean, and animateFloatAsState springs the
 * scale that a graphics layer applies.
 */
package org.obrotro.android.ui.design

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role

/**
 * Clickable without a ripple: while pressed the element springs to [pressedScale] (1 keeps it
 * still) and springs back on release.
 */
fun Modifier.springClickable(
    role: Role,
    pressedScale: Float,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    // composed makes remember available, giving each element its own source that survives
    // recomposition.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // A pressedScale of 0.9 shrinks the element to 90% while it is held, using the snappy spring
    // both ways.
    val scale by animateFloatAsState(if (pressed) pressedScale else 1f, ObrotroMotion.snappy())
    graphicsLayer {
        scaleX = scale
        scaleY = scale
    }.clickable(interaction, indication = null, enabled = enabled, role = role, onClick = onClick)
}
