package org.obrotro.android.ui

/**
 * Forwards to openPairing on the view model instance captured when this was constructed.
 */
private class HomeStackOpenPairing5(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.openPairing()
}
