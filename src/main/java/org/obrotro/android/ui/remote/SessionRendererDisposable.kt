/*
 * Pauses the renderer of whichever session the state holds when the effect ends.
 */
package org.obrotro.android.ui.remote

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/** Pause the session renderer on leaving composition. */
internal class SessionRendererDisposable(
    private val session: MutableState<NativeRemoteDesktopSession>,
) : DisposableEffectResult {
    override fun dispose() {
        // Reads the state at disposal time, so a session swapped in later is the one paused.
        session.value.pauseRenderer()
    }
}
