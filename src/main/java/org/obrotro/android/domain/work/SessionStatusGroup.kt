package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.RemoteSessionStatus

/** The three groups the lists filter and count sessions by. */
enum class SessionStatusGroup {
    Waiting,
    Processing,
    Done,
    ;

    companion object {
        /** The group of [status]; null while the status is unknown. */
        fun of(status: RemoteSessionStatus?): SessionStatusGroup? = when (status) {
            RemoteSessionStatus.WaitingInput -> Waiting
            RemoteSessionStatus.Running, RemoteSessionStatus.Thinking -> Processing
            RemoteSessionStatus.Error, RemoteSessionStatus.Completed, RemoteSessionStatus.Idle -> Done
            null -> null
        }
    }
}
