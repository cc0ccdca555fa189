package org.obrotro.android.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Copies the current wide state into the beside flag.
internal suspend fun CoroutineScope.besideFollowsWide(wide: Boolean, beside: MutableState<Boolean>) {
    // Compose readers of beside see the new value when they next recompose.
    beside.value = wide
}
