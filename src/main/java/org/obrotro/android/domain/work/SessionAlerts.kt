package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.RemoteSessionStatus
import org.obrotro.android.domain.remote.RemoteSessionSummary

/**
 * Turns two observations of the remote's sessions into alerts.
 */
internal object SessionAlerts {
    /**
     * For each session in [after], the alert its status change since [before] earns, if any.
     *
     * A session that starts waiting for input always earns one. A session that ends in error, completion or idleness
     * earns one only if it was running, thinking or waiting before. A session missing from [before], or whose earlier
     * status is unknown, has no change to report.
     */
    fun between(
        before: List<RemoteSessionSummary>,
        after: List<RemoteSessionSummary>,
    ): List<SessionAlert> {
        // If [before] lists an id twice, the later entry wins.
        val previous = before.associateBy { it.id }
        return after.mapNotNull { session ->
            val old = previous[session.id]?.status ?: return@mapNotNull null
            val title = session.title.trim()
            // This `when` is an expression that covers every status and null, so a new status
            // value will not compile until it is handled here.
            when (session.status) {
                // A session that starts waiting needs the user, whatever it was doing before.
                RemoteSessionStatus.WaitingInput ->
                    SessionAlert.NeedsYou(session.id, title).takeIf { old != RemoteSessionStatus.WaitingInput }

                // A session that was already ended (error, completed or idle) and is now in error
                // earns nothing.
                RemoteSessionStatus.Error -> SessionAlert.Failed(session.id, title).takeIf { old.running }

                // Either status means the turn ended.
                RemoteSessionStatus.Completed, RemoteSessionStatus.Idle ->
                    SessionAlert.Finished(session.id, title).takeIf { old.running }

                // Starting work is the turn the user asked for, not a change to report.
                RemoteSessionStatus.Running, RemoteSessionStatus.Thinking, null -> null
            }
        }
    }

    /**
     * WaitingInput counts as running, so a session that goes from waiting to error or completion
     * still earns an alert.
     */
    private val RemoteSessionStatus.running: Boolean
        get() =
            this == RemoteSessionStatus.Thinking ||
                this == RemoteSessionStatus.Running ||
                this == RemoteSessionStatus.WaitingInput

    /** How old a held alert may be and still be raised when the user leaves the screen. */
    const val LEAVE_GRACE_MS: Long = 15_000

    /**
     * The alerts held back while the user watched that are still worth raising: those held no longer than
     * [LEAVE_GRACE_MS] before [now], the latest one per session, and a [SessionAlert.NeedsYou] only while its session
     * is still waiting for input.
     */
    fun dueOnLeaving(
        held: List<HeldAlert>,
        sessions: List<RemoteSessionSummary>,
        now: Long,
    ): List<SessionAlert> {
        // The age cutoff is inclusive: with now 20_000, an alert held at 5_000 is exactly 15_000
        // old and is kept. associateBy keeps the last alert in [held]'s order for each session.
        return held
            .filter { now - it.at <= LEAVE_GRACE_MS }
            .associateBy { it.alert.sessionId }
            .values
            .map { it.alert }
            .filter { alert ->
                when (alert) {
                    is SessionAlert.NeedsYou ->
                        sessions.firstOrNull { it.id == alert.sessionId }?.status == RemoteSessionStatus.WaitingInput

                    is SessionAlert.Finished,
                    is SessionAlert.Failed,
                    -> true
                }
            }
    }
}
