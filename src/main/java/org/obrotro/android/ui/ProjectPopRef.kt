/*
 * Exposes AppViewModel.pop as a no-argument callback, the same target NotificationsPopRef calls.
 */
package org.obrotro.android.ui

internal class ProjectPopRef(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.pop()
}
