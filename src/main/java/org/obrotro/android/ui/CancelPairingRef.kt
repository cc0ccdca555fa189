/*
 * Wraps a WorkViewModel as a no-argument function that calls cancelPairing on every invocation.
 */
package org.obrotro.android.ui

import org.obrotro.android.ui.work.WorkViewModel

internal class CancelPairingRef(private val viewModel: WorkViewModel) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.cancelPairing()
    }
}
