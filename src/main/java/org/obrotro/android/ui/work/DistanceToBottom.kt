package org.obrotro.android.ui.work

import androidx.compose.foundation.lazy.LazyListState

/**
 * How far (px) the end of [listState]'s content lies below its viewport: 0 at the bottom or when
 * empty, [Float.MAX_VALUE] while the last item is not laid out.
 */
internal fun distanceToBottom(listState: LazyListState): Float {
    val info = listState.layoutInfo
    val last = info.visibleItemsInfo.lastOrNull() ?: return 0f
    if (last.index < info.totalItemsCount - 1) return Float.MAX_VALUE
    return (last.offset + last.size + info.afterContentPadding - info.viewportEndOffset).coerceAtLeast(0).toFloat()
}
