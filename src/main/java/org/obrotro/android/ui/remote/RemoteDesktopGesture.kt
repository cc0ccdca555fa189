/*
 * Builds the block that awaitEachGesture runs for each trackpad gesture on the remote picture. It
 * makes one TrackpadGestureHandler from the surface's shared state, including the picture rect,
 * session, viewport and pointer, and returns a lambda that runs the handler inside the pointer
 * scope.
 */
package org.obrotro.android.ui.remote

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import org.obrotro.android.domain.remote.RemoteTrackpad
import org.obrotro.android.domain.remote.RemoteViewport

/** One trackpad gesture on the remote picture, for awaitEachGesture: a [TrackpadGestureHandler] run. */
internal fun remoteDesktopGesture(
    keyboardOpen: Boolean,
    focusRequester: FocusRequester,
    density: Density,
    scope: CoroutineScope,
    trackpad: RemoteTrackpad,
    haptics: HapticFeedback,
    picture: MutableState<Rect>,
    session: MutableState<NativeRemoteDesktopSession>,
    current: State<RemoteViewport>,
    pointer: MutableState<Pair<Float, Float>?>,
    viewport: MutableState<RemoteViewport>,
): suspend AwaitPointerEventScope.() -> Unit {
    // Made once per call, not once per gesture, so every gesture in this block uses the same
    // handler. Changing keyboardOpen needs a new call.
    val handler = TrackpadGestureHandler(keyboardOpen, focusRequester, density, scope, trackpad, haptics, picture, session, current, pointer, viewport)
    // with adds the handler as a second receiver, so its invoke runs against this
    // AwaitPointerEventScope.
    return { with(handler) { invoke() } }
}
