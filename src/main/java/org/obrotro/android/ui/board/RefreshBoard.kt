package org.obrotro.android.ui.board

import androidx.compose.runtime.MutableState

/** Включает индикатор, вызывает [onRefresh] и выключает индикатор
 *  по её завершении — даже при ошибке. */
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
