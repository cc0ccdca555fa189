package org.obrotro.android.ui.design

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

/**
 * The app's two motions. Generic, so the same spec serves Floats, offsets and sizes.
 */
object ObrotroMotion {
    /** A quick spring with a hint of bounce, for presses, pops and list placement. */
    fun <T> snappy(): FiniteAnimationSpec<T> =
        spring(dampingRatio = 0.75f, stiffness = Spring.StiffnessMediumLow)

    /** An eased glide without overshoot, for things that travel across the screen. */
    fun <T> smooth(): AnimationSpec<T> = tween(durationMillis = 320, easing = FastOutSlowInEasing)
}
