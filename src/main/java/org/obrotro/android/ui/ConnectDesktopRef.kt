/*
 * Exposes AppViewModel.connectDesktop as a one-argument function that passes the link string on
 * unchanged.
 */
package org.obrotro.android.ui

internal class ConnectDesktopRef(private val viewModel: AppViewModel) :
    Function1<String, Unit> {
    override fun invoke(link: String) {
        viewModel.connectDesktop(link)
    }
}
