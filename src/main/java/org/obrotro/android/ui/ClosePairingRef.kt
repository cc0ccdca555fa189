/*
 * Adapts AppViewModel.closePairing into a plain no-argument function object for callers that
 * expect one.
 */
package org.obrotro.android.ui

internal class ClosePairingRef(private val viewModel: AppViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.closePairing()
    }
}
