package org.obrotro.android.ui.remote

import android.view.View

import androidx.compose.runtime.DisposableEffectResult

/** Release the keep-screen-on hint on leaving composition. */
internal class KeepScreenOnDisposable(private val view: View) : DisposableEffectResult {
    override fun dispose() {
        // Clears the flag outright rather than restoring any earlier value.
        view.keepScreenOn = false
    }
}
