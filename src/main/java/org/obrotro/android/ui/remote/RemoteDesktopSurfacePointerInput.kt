/*
 * Adapts the remote desktop gesture logic to a Compose pointer input handler: every gesture on the
 * surface is handled by the block that remoteDesktopGesture builds from the keyboard, trackpad,
 * haptics and state holders held here. The picture rect, session, pointer position and viewport
 * come as state holders rather than plain values, so each gesture reads their current contents;
 * current is read-only, the others writable.
 */
package org.obrotro.android.ui.remote

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density

import kotlinx.coroutines.CoroutineScope

import org.obrotro.android.domain.remote.RemoteTrackpad
import org.obrotro.android.domain.remote.RemoteViewport

/**
 * keyboardOpen is stored as a plain value, so a changed keyboard state needs a new handler
 * instance.
 */
internal class RemoteDesktopSurfacePointerInput(
    private val keyboardOpen: Boolean,
    private val focusRequester: FocusRequester,
    private val density: Density,
    private val scope: CoroutineScope,
    private val trackpad: RemoteTrackpad,
    private val haptics: HapticFeedback,
    private val picture: MutableState<Rect>,
    private val session: MutableState<NativeRemoteDesktopSession>,
    private val current: State<RemoteViewport>,
    private val pointer: MutableState<Pair<Float, Float>?>,
    private val viewport: MutableState<RemoteViewport>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // awaitEachGesture reruns the gesture block for each new gesture until the scope is
        // cancelled; the labelled density picks the constructor value, since PointerInputScope is
        // itself a Density.
        awaitEachGesture(
            remoteDesktopGesture(
                keyboardOpen = keyboardOpen,
                focusRequester = focusRequester,
                density = this@RemoteDesktopSurfacePointerInput.density,
                scope = scope,
                trackpad = trackpad,
                haptics = haptics,
                picture = picture,
                session = session,
                current = current,
                pointer = pointer,
                viewport = viewport,
            ),
        )
    }
}
