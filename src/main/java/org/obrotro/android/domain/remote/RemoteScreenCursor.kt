package org.obrotro.android.domain.remote

import kotlin.ranges.coerceIn

class RemoteScreenCursor(
    val image: ByteArray,
    val width: Float,
    val height: Float,
    val hotspotX: Float,
    val hotspotY: Float,
    val screenWidth: Float,
) {
    /** Multiply to draw the cursor at exactly screen size, clamped to a sane on-screen range. */
    fun scale(shownWidth: Float): Float {
        val scaledHeight = height * shownWidth / screenWidth
        // Example: height 32, shown 540 of screen 1080 gives 16, clamped to 18, so the factor is
        // 18/32 = 0.5625.
        return scaledHeight.coerceIn(MIN_SHOWN_HEIGHT, MAX_SHOWN_HEIGHT) / height
    }

    companion object {
        // Bounds for the cursor's drawn height.
        const val MIN_SHOWN_HEIGHT = 18f
        const val MAX_SHOWN_HEIGHT = 30f
    }
}
