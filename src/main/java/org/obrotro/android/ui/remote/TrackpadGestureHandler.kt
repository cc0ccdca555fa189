/*
 * Turns one touch gesture on the remote picture into remote input. A one-finger drag moves the
 * remote pointer through the trackpad. Holding still for 500 ms presses the button until the
 * finger lifts. A second finger hands the gesture to twoFingers, which zooms, pans and scrolls. A
 * lift with little travel sends a left click. The picture rectangle and the current zoom are read
 * live from shared state. Viewport and pointer positions are written back, and every command goes
 * to the session held at that moment.
 */
package org.obrotro.android.ui.remote

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.unit.Density

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.obrotro.android.domain.remote.RemoteTrackpad
import org.obrotro.android.domain.remote.RemoteViewport

internal class TrackpadGestureHandler(
    private val keyboardOpen: Boolean,
    private val focusRequester: FocusRequester,
    private val density: Density,
    private val coroutineScope: CoroutineScope,
    private val trackpad: RemoteTrackpad,
    private val haptics: HapticFeedback,
    private val pictureState: MutableState<Rect>,
    private val sessionState: MutableState<NativeRemoteDesktopSession>,
    private val currentState: State<RemoteViewport>,
    private val pointerState: MutableState<Pair<Float, Float>?>,
    private val viewportState: MutableState<RemoteViewport>,
) {
    // One finger moves the pointer, a long press holds the button, a second finger switches to zoom and scroll.
    suspend fun AwaitPointerEventScope.invoke() {
        // Passing requireUnconsumed = false lets the gesture start even when another handler
        // already consumed the down event.
        val down = awaitFirstDown(requireUnconsumed = false)
        if (!keyboardOpen) focusRequester.requestFocus()
        // With an empty picture rectangle, focus may still be requested, but nothing is sent.
        if (pictureState.value.isEmpty) return@invoke

        // The click slop is 3 dp in pixels; at density 2.5 that is 7.5 px.
        val clickSlop = this@TrackpadGestureHandler.density.density * 3f
        var totalMoved = 0f
        var longPressed = false
        // The timer runs on the outer scope, so it fires while this scope waits for events.
        val longPressJob = coroutineScope.launch {
            delay(500L)
            longPressed = true
            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
            sendCommands(sessionState.value, listOf(trackpad.press("down")))
        }
        var multiTouchDetected = false
        try {
            while (true) {
                val event = awaitPointerEvent()
                val pressedCount = event.changes.count { it.pressed }
                // Any second pressed pointer ends the drag loop and switches to two-finger
                // handling below.
                if (pressedCount >= 2) {
                    multiTouchDetected = true
                    break
                }
                val change = event.changes.firstOrNull { it.id == down.id }
                // The loop also ends when the first finger lifts or disappears from the event.
                if (change == null || !change.pressed) break
                change.consume()
                val moved = change.position - change.previousPosition
                totalMoved += moved.getDistance()
                // Travel past 10 dp cancels the long press before it fires; after it fires,
                // movement drags with the button held.
                if (!longPressed && totalMoved > this@TrackpadGestureHandler.density.density * 10f) longPressJob.cancel()
                if (totalMoved >= clickSlop) {
                    // Time is in seconds with an 8 ms floor, so it is never zero; events 16 ms
                    // apart moving 8 dp give 500 dp/s.
                    val dt = ((change.uptimeMillis - change.previousUptimeMillis)
                        .coerceAtLeast(8) / 1000f)
                    val distance = moved.getDistance() / this@TrackpadGestureHandler.density.density
                    val speed = (distance / dt)
                    val move = trackpad.move(
                        dx = moved.x,
                        dy = moved.y,
                        velocity = speed,
                        renderedWidth = pictureState.value.width * currentState.value.zoom,
                        renderedHeight = pictureState.value.height * currentState.value.zoom,
                    )
                    // A null move sends nothing and leaves pointerState unchanged.
                    if (move != null) {
                        sendCommands(sessionState.value, listOf(move))
                        pointerState.value = trackpad.x to trackpad.y
                    }
                }
            }
        } finally {
            // Cancelling in finally also covers a cancelled gesture, so no press down arrives
            // afterwards.
            longPressJob.cancel()
        }
        // A long press sends only the button release and never a click.
        if (longPressed) {
            sendCommands(sessionState.value, listOf(trackpad.press("up")))
            return@invoke
        }
        if (multiTouchDetected) {
            // The tap time is measured from the first finger's down, not from the second finger.
            val tapDownTime = down.uptimeMillis
            val (hadMotion, liftTime) = twoFingers(
                viewConfiguration.touchSlop,
                zoomed = { currentState.value.zoomed },
                onTransform = { scaleChange, centroid, translate ->
                    val viewport = currentState.value
                    viewportState.value = viewport.transformed(
                        scale = scaleChange,
                        centroidX = (centroid.x - pictureState.value.left),
                        centroidY = (centroid.y - pictureState.value.top),
                        panX = translate.x,
                        panY = translate.y,
                        displayWidth = pictureState.value.width,
                        displayHeight = pictureState.value.height,
                    )
                },
                onScroll = { scroll -> sessionState.value.sendScroll(0f, scroll) },
            )
            // A short two-finger tap without movement is a right click.
            if (!hadMotion && liftTime - tapDownTime < 300L) {
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                sendCommands(sessionState.value, trackpad.click("right"))
            }
            return@invoke
        }
        // Total travel under the slop counts as a tap; for example, 2 px of travel against a 7.5
        // px slop sends a left click.
        if (totalMoved < clickSlop) {
            sendCommands(sessionState.value, trackpad.click("left"))
        }
    }
}
