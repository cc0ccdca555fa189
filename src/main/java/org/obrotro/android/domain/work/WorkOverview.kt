package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.RemoteSessionSummary

/**
 * The at-a-glance rollup of the working set, split by how much attention each session needs:
 * *waiting* up front, *running* work in the middle, *stopped* last.
 */
data class WorkOverview(
    val waiting: List<RemoteSessionSummary>,
    val running: List<RemoteSessionSummary>,
    val stopped: List<RemoteSessionSummary>,
) {
    /** True when all three groups are empty. */
    val clear: Boolean get() = waiting.isEmpty() && running.isEmpty() && stopped.isEmpty()

    /** The handful shown in the glanceable card: what needs you first, then what is moving — capped. */
    fun glance(limit: Int = 2): List<RemoteSessionSummary> = (waiting + running).take(limit)

    companion object {
        /** [sessions] by [SessionStatusGroup], newest first in each; a session of unknown status is in none. */
        fun of(sessions: List<RemoteSessionSummary>): WorkOverview {
            val groups = sessions.sortedWith(UpdatedAtDescendingComparator()).groupBy { SessionStatusGroup.of(it.status) }
            fun group(group: SessionStatusGroup) = groups[group].orEmpty()
            return WorkOverview(group(SessionStatusGroup.Waiting), group(SessionStatusGroup.Processing), group(SessionStatusGroup.Done))
        }
    }
}
