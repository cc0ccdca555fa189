/*
 * Exposes AppViewModel.pop as a no-argument callback, the same target ProjectPopRef calls.
 */
package org.obrotro.android.ui

internal class SettingsPopRef(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.pop()
}
