/*
 * Wraps WorkViewModel.refresh as a suspending callback, the same target BoardRefreshRef calls.
 */
package org.obrotro.android.ui

import org.obrotro.android.ui.work.WorkViewModel

internal class HomeRefreshRef(private val receiver: WorkViewModel) : suspend () -> Unit {
    override suspend fun invoke() = receiver.refresh()
}
