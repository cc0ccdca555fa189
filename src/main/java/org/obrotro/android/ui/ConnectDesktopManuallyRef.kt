/*
 * Forwards one address string to AppViewModel.connectDesktopManually through a one-argument
 * function object.
 */
package org.obrotro.android.ui

internal class ConnectDesktopManuallyRef(private val viewModel: AppViewModel) :
    Function1<String, Unit> {
    override fun invoke(address: String) {
        viewModel.connectDesktopManually(address)
    }
}
