package org.obrotro.android.domain.work

import kotlin.math.max
import kotlin.math.min

/**
 * Paces the reveal of streamed text: from [shown] characters at [clock] seconds it types at a steady
 * rate, faster in proportion to how far behind it is, and never past its target.
 */
class StreamReveal(shown: Int, private var clock: Double) {
    /** The fractional position, so slow frames still add up to whole characters. */
    private var position = shown.toDouble()

    /** How many characters are revealed. */
    var shown: Int = shown
        private set

    /** Moves the reveal to [elapsedSeconds] on the caller's clock, towards [target] characters. */
    fun advance(elapsedSeconds: Double, target: Int) {
        val step = max(0.0, elapsedSeconds - clock)
        clock = elapsedSeconds
        val behind = target - position
        // Text that shrank is followed at once; otherwise a long backlog is cleared in about CATCH_UP_SECONDS.
        position = if (behind <= 0) {
            target.toDouble()
        } else {
            min(target.toDouble(), position + step * max(RATE, behind / CATCH_UP_SECONDS))
        }
        shown = position.toInt()
    }

    /** True while fewer than [target] characters are revealed. */
    fun animating(target: Int): Boolean = shown < target

    private companion object {
        /** Characters per second when only a little is left. */
        const val RATE = 60.0

        /** Seconds in which the reveal aims to clear what it lags behind. */
        const val CATCH_UP_SECONDS = 0.5
    }
}
