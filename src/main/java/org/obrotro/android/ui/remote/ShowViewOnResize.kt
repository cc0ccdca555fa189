package org.obrotro.android.ui.remote

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.delay

internal class ShowViewOnResize(
    private val sessionState: MutableState<NativeRemoteDesktopSession>,
) : suspend (IntSize) -> Unit {
    override suspend fun invoke(size: IntSize) {
        // Wait for the resize to settle before showing the view at the new size.
        delay(300L)
        // The session is read after the delay, so a session replaced while waiting still gets the
        // view.
        sessionState.value.showView(size)
    }
}
