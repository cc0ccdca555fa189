package org.obrotro.android.ui.home

import androidx.compose.runtime.MutableState

/** Runs [onRefresh] with the pull spinner shown, dropping it even if a load
 * throws. */
internal suspend fun refreshHome(
    onRefresh: suspend () -> Unit,
    refreshing: MutableState<Boolean>,
) {
    // Set before the call so the spinner shows for the whole load.
    refreshing.value = true
    try {
        onRefresh()
    } finally {
        refreshing.value = false
    }
}
