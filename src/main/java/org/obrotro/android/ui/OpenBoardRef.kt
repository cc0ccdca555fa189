/*
 * Exposes AppViewModel.openBoard as a plain no-argument function object for callbacks.
 */
package org.obrotro.android.ui

internal class OpenBoardRef(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.openBoard()
}
