/*
 * Turns AppViewModel.openRemote into a no-argument callback; each invoke forwards exactly once.
 */
package org.obrotro.android.ui

internal class HomeOpenRemoteRef(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.openRemote()
}
