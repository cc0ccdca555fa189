/*
 * Turns AppViewModel.openRemote into a no-argument callback, the same target HomeOpenRemoteRef
 * calls.
 */
package org.obrotro.android.ui

internal class SettingsOpenRemoteRef(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.openRemote()
}
