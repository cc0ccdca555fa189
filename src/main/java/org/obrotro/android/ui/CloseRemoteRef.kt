/*
 * Adapts AppViewModel.closeRemote into a no-argument function object that forwards each call.
 */
package org.obrotro.android.ui

internal class CloseRemoteRef(private val viewModel: AppViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.closeRemote()
    }
}
