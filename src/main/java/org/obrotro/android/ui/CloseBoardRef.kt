/*
 * Exposes AppViewModel.closeBoard as a plain no-argument function object for callbacks.
 */
package org.obrotro.android.ui

internal class CloseBoardRef(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.closeBoard()
}
