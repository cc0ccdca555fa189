/*
 * Exposes WorkViewModel.setScreenOpen as a Boolean-taking function object that forwards each open
 * flag unchanged.
 */
package org.obrotro.android.ui

import org.obrotro.android.ui.work.WorkViewModel

internal class SetScreenOpenRef(private val viewModel: WorkViewModel) : Function1<Boolean, Unit> {
    override fun invoke(open: Boolean) {
        viewModel.setScreenOpen(open)
    }
}
