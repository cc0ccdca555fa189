package org.obrotro.android.domain.work

/**
 * The rules of one hold-to-talk press on the mic: dictation starts once the finger has rested
 * [HOLD_MS], sliding up past [CANCEL_DP] arms a cancel and sliding back disarms it, and the release
 * keeps the transcript or, when armed, throws it away. A press released before the hold does nothing.
 */
class HoldToTalk {
    /** What the composer does in answer to a step of the press. */
    enum class Action { Start, AppendAndStop, Cancel, ArmCancel, DisarmCancel }

    private var pressedAt = 0L
    private var started = false
    private var armed = false

    /** The finger went down at [at] (ms); nothing is recorded yet, so the answer changes nothing. */
    fun began(at: Long): Action {
        pressedAt = at
        started = false
        armed = false
        return Action.DisarmCancel
    }

    /**
     * The finger is [dxDp], [dyDp] from where it went down at [at] (ms). A step that changes nothing
     * restates the armed state, which the composer applies without effect.
     */
    fun moved(dxDp: Float, dyDp: Float, at: Long): Action {
        if (!started) {
            if (at - pressedAt < HOLD_MS) return Action.DisarmCancel
            started = true
            return Action.Start
        }
        // Screen y grows downwards, so sliding up gives a negative dyDp.
        armed = dyDp <= -CANCEL_DP
        return if (armed) Action.ArmCancel else Action.DisarmCancel
    }

    /** The finger left at [at] (ms), or the press was lost. */
    fun ended(at: Long): Action {
        val action = when {
            !started -> Action.DisarmCancel
            armed -> Action.Cancel
            else -> Action.AppendAndStop
        }
        started = false
        armed = false
        return action
    }

    internal companion object {
        /** How long the finger must rest before dictation starts; the gesture's timer fires then. */
        const val HOLD_MS = 100L

        /** How far up the finger must slide to arm the cancel. */
        const val CANCEL_DP = 80f
    }
}
