/*
 * Wraps WorkViewModel.refresh as a suspending no-argument callback, so callers must invoke it from
 * a coroutine.
 */
package org.obrotro.android.ui

import org.obrotro.android.ui.work.WorkViewModel

internal class BoardRefreshRef(private val receiver: WorkViewModel) : suspend () -> Unit {
    override suspend fun invoke() = receiver.refresh()
}
