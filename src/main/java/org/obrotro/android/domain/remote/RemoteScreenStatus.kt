/*
 * Holds the screen stream state together with the input state as one value.
 */
package org.obrotro.android.domain.remote

data class RemoteScreenStatus(
    val screen: RemoteScreenState,
    val input: RemoteInputState,
)
