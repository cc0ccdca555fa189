package org.obrotro.android.domain.work

import org.junit.Assert.assertEquals
import org.junit.Test
import org.obrotro.android.domain.work.HoldToTalk.Action

/** The rules of a hold-to-talk press, fed the way ComposerHoldToTalkGesture feeds them. */
class HoldToTalkTest {
    private val press = HoldToTalk()

    @Test
    fun shortPressDoesNothingAndHeldPressStartsThenAppends() {
        assertEquals(Action.DisarmCancel, press.began(1_000))
        assertEquals(Action.DisarmCancel, press.ended(1_060))

        press.began(2_000)
        assertEquals(Action.DisarmCancel, press.moved(0f, -5f, 2_050))
        // The gesture's resting timer reports the hold 100 ms after the press.
        assertEquals(Action.Start, press.moved(0f, 0f, 2_100))
        assertEquals(Action.DisarmCancel, press.moved(3f, 2f, 2_300))
        assertEquals(Action.AppendAndStop, press.ended(2_900))
    }

    @Test
    fun slidingUpArmsCancelAndSlidingBackDisarmsIt() {
        press.began(0)
        press.moved(0f, 0f, 100)
        // Sideways is not up.
        assertEquals(Action.DisarmCancel, press.moved(-200f, 0f, 150))
        assertEquals(Action.ArmCancel, press.moved(0f, -120f, 200))
        // Staying up restates the armed state instead of disarming it.
        assertEquals(Action.ArmCancel, press.moved(5f, -130f, 250))
        assertEquals(Action.DisarmCancel, press.moved(0f, -10f, 300))
        press.moved(0f, -120f, 350)
        assertEquals(Action.Cancel, press.ended(400))
        // The next press starts disarmed.
        press.began(1_000)
        press.moved(0f, 0f, 1_100)
        assertEquals(Action.AppendAndStop, press.ended(1_200))
    }
}
