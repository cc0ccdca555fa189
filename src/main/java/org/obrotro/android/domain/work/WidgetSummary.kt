package org.obrotro.android.domain.work

/**
 * Everything the home-screen widget needs to paint, condensed from the live [MirrorState] into plain
 * counts.
 *
 * Counts come from [MirrorState.count].
 */
data class WidgetSummary(
    val state: State,
    val waiting: Int = 0,
    val working: Int = 0,
    /** Set only while [State.Offline]. */
    val lastSeenAt: Long? = null,
) {
    /** True when nothing is waiting or working. */
    val idle: Boolean get() = waiting == 0 && working == 0

    enum class State { Unpaired, Offline, Online }

    companion object {
        /**
         * Condense from the live [mirror]. [lastOnline] defaults to the mirror's own
         * [MirrorState.desktop] last-seen time, or `null` when that is unknown or not positive.
         */
        fun of(mirror: MirrorState, lastOnline: Long? = mirror.desktop?.lastSeenAt?.takeIf { it > 0 }): WidgetSummary {
            // An unpaired mirror reports zero counts and no last-seen time, whatever sessions or
            // online flag it holds.
            if (!mirror.paired) return WidgetSummary(State.Unpaired)
            val state = if (mirror.online) State.Online else State.Offline
            // lastSeenAt is kept only while Offline, so a lastOnline passed for an online mirror
            // is dropped.
            return WidgetSummary(
                state = state,
                waiting = mirror.count(SessionStatusGroup.Waiting),
                working = mirror.count(SessionStatusGroup.Processing),
                lastSeenAt = if (state == State.Offline) lastOnline else null,
            )
        }
    }
}
