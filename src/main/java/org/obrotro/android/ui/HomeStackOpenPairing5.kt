package org.obrotro.android.ui

/**
 * Forwards to openPairing on the view model instance captured when this was constructed.
 */
internal class HomeStackOpenPairing5(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.openPairing()
}
