/*
 * Exposes AppViewModel.pop as a no-argument callback, shared target with ProjectPopRef and
 * SettingsPopRef.
 */
package org.obrotro.android.ui

internal class NotificationsPopRef(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.pop()
}
