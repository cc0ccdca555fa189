/*
 * Feeds StreamReveal elapsed seconds and a target length, then checks how many characters it
 * shows. A small gap is revealed at a steady pace and a large one faster. shown never passes the
 * target and drops at once when the target shrinks. Each advance builds on the time and count left
 * by the previous call.
 */
package org.obrotro.android.domain.work

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The pacing of streamed text, driven as StreamingMarkdown drives it: elapsed seconds from 0.0. */
class StreamRevealTest {
    @Test
    fun typesSteadilyWhenCloseAndStopsAtTarget() {
        val reveal = StreamReveal(0, 0.0)
        reveal.advance(0.0, 10)
        assertEquals(0, reveal.shown)
        reveal.advance(0.1, 10)
        // 0.1 s with 10 characters outstanding reveals 6.
        assertEquals(6, reveal.shown)
        assertTrue(reveal.animating(10))
        reveal.advance(2.0, 10)
        assertEquals(10, reveal.shown)
        assertFalse(reveal.animating(10))
    }

    @Test
    fun catchesUpFastWhenFarBehindAndFollowsShrunkText() {
        val reveal = StreamReveal(0, 0.0)
        reveal.advance(0.1, 1_000)
        // With 1_000 outstanding, the same 0.1 s reveals 200.
        assertEquals(200, reveal.shown)
        reveal.advance(5.0, 1_000)
        assertEquals(1_000, reveal.shown)
        reveal.advance(5.1, 400)
        // Shrinking the target pulls shown down to it at once.
        assertEquals(400, reveal.shown)
        assertFalse(reveal.animating(400))
    }
}
