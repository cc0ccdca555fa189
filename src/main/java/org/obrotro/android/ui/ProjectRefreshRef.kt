/*
 * Wraps WorkViewModel.refresh as a suspending callback, so invoking it needs a coroutine.
 */
package org.obrotro.android.ui

import org.obrotro.android.ui.work.WorkViewModel

internal class ProjectRefreshRef(private val receiver: WorkViewModel) : suspend () -> Unit {
    override suspend fun invoke() = receiver.refresh()
}
