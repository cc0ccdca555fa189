/*
 * Exposes AppViewModel.showAllSessions as a plain no-argument function object for callbacks.
 */
package org.obrotro.android.ui

internal class ShowAllSessionsRef(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.showAllSessions()
}
