/*
 * Turns AppViewModel.openPairing into a no-argument callback; each invoke forwards exactly once.
 */
package org.obrotro.android.ui

internal class HomeOpenPairingRef(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.openPairing()
}
