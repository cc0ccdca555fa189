/*
 * Passes each chosen ThemeMode straight to AppViewModel.setThemeMode as a one-argument callback.
 */
package org.obrotro.android.ui

import org.obrotro.android.app.ThemeMode

internal class SetThemeModeRef(private val receiver: AppViewModel) : (ThemeMode) -> Unit {
    override fun invoke(mode: ThemeMode) = receiver.setThemeMode(mode)
}
