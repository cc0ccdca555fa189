/*
 * Exposes AppViewModel.closeDrawer as a plain no-argument function object for callbacks.
 */
package org.obrotro.android.ui

internal class CloseDrawerRef(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.closeDrawer()
}
