/*
 * Lists the four states a remote screen stream can be in.
 */
package org.obrotro.android.domain.remote

enum class RemoteScreenState {
    Stopped,
    Streaming,
    PermissionDenied,
    Unavailable,
}
