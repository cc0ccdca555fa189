/*
 * Calls AppViewModel.openPairing, the same method HomeOpenPairingRef and SettingsOpenPairingRef
 * call.
 */
package org.obrotro.android.ui

internal class HomePairAgainRef(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.openPairing()
}
