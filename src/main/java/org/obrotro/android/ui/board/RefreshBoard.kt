package org.obrotro.android.ui.board

import androidx.compose.runtime.MutableState

/** Turns the indicator on, calls [onRefresh], and turns the indicator off
 *  once it ends — even on an error. */
internal suspend fun refreshBoard(
    onRefresh: suspend () -> Unit,
    refreshing: MutableState<Boolean>,
) {
    refreshing.value = true
    try {
        onRefresh()
    } finally {
        // Runs on exception or cancellation too; the error still reaches the caller afterwards.
        refreshing.value = false
    }
}
