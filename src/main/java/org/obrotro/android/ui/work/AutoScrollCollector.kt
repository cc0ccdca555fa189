package org.obrotro.android.ui.work

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// Keeps the list at the bottom while following: receives (item count,
// growth). Float.MAX_VALUE snaps to the end of the last item, a positive
// growth scrolls by that amount. Skipped while the user is scrolling.
internal class AutoScrollCollector(
    private val listState: LazyListState,
    private val following: MutableState<Boolean>,
) : FlowCollector<Pair<Int, Float>> {
    override suspend fun emit(value: Pair<Int, Float>) {
        val (count, growth) = value
        // An empty list returns here, so count - 1 below is never negative.
        if (!following.value || listState.isScrollInProgress || count == 0) return
        if (growth == Float.MAX_VALUE) {
            // The Int.MAX_VALUE offset overshoots; the list stops at its scroll end, leaving the
            // last item's bottom visible.
            listState.scrollToItem(count - 1, Int.MAX_VALUE)
            return
        }
        if (growth > 0f) {
            listState.scrollBy(growth)
        }
    }
}
