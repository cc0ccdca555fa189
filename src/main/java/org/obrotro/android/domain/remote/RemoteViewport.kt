package org.obrotro.android.domain.remote

/**
 * How the desktop picture is zoomed on the phone: drawn [zoom] times its fitted size, shifted by
 * [offsetX], [offsetY] px from the fitted picture's top-left corner (never past its edges).
 */
data class RemoteViewport(
    val zoom: Float = 1f,
    val offsetX: Float = 0f,
    val offsetY: Float = 0f,
) {
    /** Zoomed in beyond the fitted picture. */
    val zoomed: Boolean get() = zoom > 1f

    /**
     * Applies one pinch step: scales by [scale] around the centroid (px in the fitted picture), so the
     * point under the fingers stays put, then pans by [panX], [panY]. Zoom stays within 1..[MAX_ZOOM]
     * and the picture keeps covering the [displayWidth] x [displayHeight] frame.
     */
    fun transformed(
        scale: Float,
        centroidX: Float,
        centroidY: Float,
        panX: Float,
        panY: Float,
        displayWidth: Float,
        displayHeight: Float,
    ): RemoteViewport {
        val next = (zoom * scale).coerceIn(1f, MAX_ZOOM)
        val applied = next / zoom
        val x = centroidX - (centroidX - offsetX) * applied + panX
        val y = centroidY - (centroidY - offsetY) * applied + panY
        // The zoomed picture is next times the frame, so it may shift left/up by (next - 1) frames.
        return RemoteViewport(
            next,
            x.coerceIn(displayWidth * (1f - next), 0f),
            y.coerceIn(displayHeight * (1f - next), 0f),
        )
    }

    companion object {
        const val MAX_ZOOM = 5f
    }
}
