/*
 * Pure unit tests of keyboard typing, trackpad motion, pinch-zoom viewport and cursor scaling,
 * needing neither a desktop nor the Android runtime.
 */
package org.obrotro.android.domain.remote

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The pure rules under remote control. */
class RemoteRulesTest {
    /**
     * Letters and digits become key strokes, with shift for upper case; "é!" stays a text chunk;
     * \r\n gives a single Enter.
     */
    @Test fun typingSplitsKeysFromTextAndKeepsChunksWhole() {
        assertEquals(
            listOf(
                RemoteTyping.Key(RemoteKeyStroke("KeyA")),
                RemoteTyping.Key(RemoteKeyStroke("KeyB", shift = true)),
                RemoteTyping.Text("é!"),
                RemoteTyping.Key(RemoteKeyStroke("Digit1")),
                RemoteTyping.Key(RemoteKeyStroke("Enter")),
            ),
            RemoteKeys.typing("aBé!1\r\n"),
        )
        // A surrogate pair at the chunk limit stays in one chunk, which then reaches MAX_TEXT.
        val long = "é".repeat(RemoteKeys.MAX_TEXT - 2) + "😀" + "é"
        assertEquals(
            listOf(RemoteTyping.Text("é".repeat(RemoteKeys.MAX_TEXT - 2) + "😀"), RemoteTyping.Text("é")),
            RemoteKeys.typing(long),
        )
    }

    @Test fun trackpadScalesToThePictureAcceleratesAndStopsAtEdges() {
        val pad = RemoteTrackpad()
        // Null while the picture size is 0 by 0.
        assertNull(pad.move(10f, 10f, 100f, 0f, 0f))
        // Starting from the centre, 100 across a picture 1000 wide moves x from 0.5 to 0.6; y
        // stays at 0.5.
        assertEquals(RemotePointerCommand("move", 0.6f, 0.5f), pad.move(100f, 0f, 100f, 1000f, 500f))
        // Three times the speed limit: the gain is capped at MAX_GAIN.
        assertEquals(0.9f, pad.move(100f, 0f, 10_000f, 1000f, 500f)!!.x, 1e-6f)
        // From 0.9, a move of 500 would reach 1.4 and is clamped to the right edge at 1.
        assertEquals(1f, pad.move(500f, 0f, 100f, 1000f, 500f)!!.x)
        // Already at the edge, a further move right changes nothing, so the result is null.
        assertNull(pad.move(50f, 0f, 100f, 1000f, 500f))
        assertEquals(listOf("down", "up"), pad.click("right").map { it.action })
        // press keeps the pointer where it stopped, at x 1 and y 0.5.
        assertEquals(RemotePointerCommand("button", 1f, 0.5f, "left", "up"), pad.press("up"))
    }

    @Test fun viewportZoomsAroundTheFingersWithinBounds() {
        // Scale 2 about (100, 100) from offset 0 gives 100 - 2*100 = -100 on each axis, so the
        // pinch point stays under the fingers.
        val zoomed = RemoteViewport().transformed(2f, 100f, 100f, 0f, 0f, 400f, 300f)
        assertEquals(RemoteViewport(2f, -100f, -100f), zoomed)
        // Panning stops at the picture's edge; zooming out never goes below the fitted picture.
        assertEquals(RemoteViewport(2f, -400f, 0f), zoomed.transformed(1f, 0f, 0f, -1000f, 500f, 400f, 300f))
        assertEquals(RemoteViewport(), zoomed.transformed(0.1f, 200f, 150f, 0f, 0f, 400f, 300f))
    }

    @Test fun cursorScaleKeepsItsHeightInRange() {
        fun cursor(height: Float) = RemoteScreenCursor(ByteArray(0), 16f, height, 0f, 0f, 1080f)
        // 32 * 540 / 1080 = 16, raised to 18; 32 * 2160 / 1080 = 64, capped at 30; 24 at 1080
        // already lies between them, so its scale is 1.
        assertEquals(18f / 32f, cursor(32f).scale(540f))
        assertEquals(30f / 32f, cursor(32f).scale(2160f))
        assertEquals(1f, cursor(24f).scale(1080f))
    }
}
