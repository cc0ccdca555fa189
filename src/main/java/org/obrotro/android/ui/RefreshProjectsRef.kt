/*
 * Wraps WorkViewModel.refreshProjects, not refresh, as a suspending no-argument callback for
 * coroutine callers.
 */
package org.obrotro.android.ui

import org.obrotro.android.ui.work.WorkViewModel

internal class RefreshProjectsRef(private val receiver: WorkViewModel) : suspend () -> Unit {
    override suspend fun invoke() = receiver.refreshProjects()
}
