/*
 * Names the eight lifecycle states a remote connection can report.
 */
package org.obrotro.android.domain.remote.connection

enum class RemoteConnectionState {
    Idle,
    Connecting,
    PendingApproval,
    Online,
    Recovering,
    Reconnecting,
    Closed,
    Failed,
}
