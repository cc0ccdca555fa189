/*
 * Watches the list's interactions and, on each drag start, sets the dragged flag and pauses
 * following; it suspends for as long as the flow is collected.
 */
package org.obrotro.android.ui.work

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal suspend fun trackDragInteractions(
    listState: LazyListState,
    dragged: Ref.BooleanRef,
    following: MutableState<Boolean>,
) {
    listState.interactionSource.interactions.collect { interaction ->
        if (interaction is DragInteraction.Start) {
            // DragFinishCollector reads and clears this flag once scrolling stops, then decides
            // whether following resumes.
            dragged.element = true
            // Pause: stop chasing new content.
            following.value = false
        }
    }
}
