package org.obrotro.android.ui.work

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// When scrolling stops after a drag, the gesture is over — clear the
// flag. Only resume following when the drag ended within `slack` of the
// bottom; a real scroll-up stays above the slack and leaves us paused.
internal class DragFinishCollector(
    private val dragged: Ref.BooleanRef,
    private val listState: LazyListState,
    private val slack: Float,
    private val following: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Only a stop (false) after a drag counts; scroll starts and stops from auto-scroll leave
        // the flag and following untouched.
        if (value || !dragged.element) return
        dragged.element = false
        following.value = distanceToBottom(listState) < slack
    }
}
