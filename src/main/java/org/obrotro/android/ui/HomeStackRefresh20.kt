package org.obrotro.android.ui

import org.obrotro.android.ui.work.WorkViewModel

/**
 * Suspending wrapper; cancelling the calling coroutine cancels the refresh call it awaits.
 */
internal class HomeStackRefresh20(private val receiver: WorkViewModel) : suspend () -> Unit {
    override suspend fun invoke() = receiver.refresh()
}
