package org.obrotro.android.ui.work

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.obrotro.android.domain.work.HoldToTalk

/**
 * One hold-to-talk gesture: the press, each move of the finger and its end are fed to [press],
 * and every action that yields is passed to [handle].
 */
internal class ComposerHoldToTalkGesture(
    private val handle: (HoldToTalk.Action) -> Unit,
    private val press: HoldToTalk,
    private val coroutineScope: CoroutineScope,
) {

    suspend fun AwaitPointerEventScope.invoke() {
        // The press starts even if another handler has already consumed the down event.
        val down = awaitFirstDown(requireUnconsumed = false)
        down.consume()

        // Time of the latest event and the finger's offset from where it went down.
        var lastEventAt: Long = down.uptimeMillis
        var offset = Offset.Zero

        handle(press.began(down.uptimeMillis))

        // A resting finger produces no events, so a timer reports the hold, timed from the press.
        val holdTimer = coroutineScope.launch {
            // The resting report uses the latest offset, which stays zero if no move has come yet.
            delay(HoldToTalk.HOLD_MS)
            handle(
                press.moved(
                    offset.x / density,
                    offset.y / density,
                    down.uptimeMillis + HoldToTalk.HOLD_MS,
                ),
            )
        }

        try {
            while (true) {
                // The loop ends when this pointer drops out of the event.
                val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id }
                    ?: break
                change.consume()
                // The time is taken before the release check, so ended gets the release time.
                lastEventAt = change.uptimeMillis
                if (!change.pressed) break
                offset = change.position - down.position
                // Offsets go to press in dp, not pixels. For example, 300 px at density 3 is 100
                // dp.
                handle(press.moved(offset.x / density, offset.y / density, change.uptimeMillis))
            }
        } finally {
            // Release, loss of the pointer and cancellation all end the press here.
            holdTimer.cancel()
            handle(press.ended(lastEventAt))
        }
    }
}
