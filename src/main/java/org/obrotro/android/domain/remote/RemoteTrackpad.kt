package org.obrotro.android.domain.remote

/**
 * The desktop pointer driven like a laptop trackpad: finger motion moves it relative to where it is.
 *
 * Positions are normalised to the desktop screen, 0..1 on each axis from the top-left corner, so the
 * phone needs no screen size; the desktop multiplies by its own. Starts in the middle.
 */
class RemoteTrackpad {
    var x: Float = 0.5f
        private set
    var y: Float = 0.5f
        private set

    /**
     * Moves by a finger step of [dx], [dy] px over a picture rendered [renderedWidth] x [renderedHeight]
     * px, so a step across the whole picture crosses the whole screen at slow speed. Faster fingers go
     * further: the gain grows with [velocity] (dp/s) from 1 at [SLOW_DP_PER_S] up to [MAX_GAIN].
     * Null when the pointer does not move (an edge, or nothing rendered).
     */
    fun move(dx: Float, dy: Float, velocity: Float, renderedWidth: Float, renderedHeight: Float): RemotePointerCommand? {
        if (renderedWidth <= 0f || renderedHeight <= 0f) return null
        val gain = (velocity / SLOW_DP_PER_S).coerceIn(1f, MAX_GAIN)
        val nextX = (x + dx / renderedWidth * gain).coerceIn(0f, 1f)
        val nextY = (y + dy / renderedHeight * gain).coerceIn(0f, 1f)
        if (nextX == x && nextY == y) return null
        x = nextX
        y = nextY
        return RemotePointerCommand("move", x, y)
    }

    /** The left button going "down" or "up" where the pointer is (a long-press drag). */
    fun press(action: String): RemotePointerCommand = RemotePointerCommand("button", x, y, "left", action)

    /** A full click of [button] ("left" or "right") where the pointer is. */
    fun click(button: String): List<RemotePointerCommand> =
        listOf(RemotePointerCommand("button", x, y, button, "down"), RemotePointerCommand("button", x, y, button, "up"))

    companion object {
        /** Up to this finger speed the pointer follows the finger one to one. */
        const val SLOW_DP_PER_S = 300f
        const val MAX_GAIN = 3f
    }
}
