package org.obrotro.android.ui

import org.obrotro.android.app.ThemeMode

/**
 * Forwards the chosen ThemeMode directly; no check against the current mode happens here.
 */
internal class HomeStackSetThemeMode21(private val receiver: AppViewModel) : (ThemeMode) -> Unit {
    override fun invoke(p1: ThemeMode) = receiver.setThemeMode(p1)
}
