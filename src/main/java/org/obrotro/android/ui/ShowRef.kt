/*
 * Forwards a screen name string to AppViewModel.show through a one-argument function object.
 */
package org.obrotro.android.ui

internal class ShowRef(private val viewModel: AppViewModel) : Function1<String, Unit> {
    override fun invoke(screen: String) {
        viewModel.show(screen)
    }
}
