package org.obrotro.android.ui.work

import androidx.compose.runtime.MutableState
import org.obrotro.android.domain.remote.RemoteFileInfo

/**
 * Re-checks [shown]'s metadata and sets [changed] when its modification time
 * or size differ. A failed request leaves the flag untouched.
 */
internal suspend fun checkForChange(
    source: FileSource,
    shown: RemoteFileInfo,
    changed: MutableState<Boolean>,
) {
    val fresh = runCatching { source.stat(shown.path) }.getOrNull() ?: return
    // Sets the flag either way, so a later check that matches again clears it back to false.
    changed.value = fresh.modifiedAt != shown.modifiedAt || fresh.size != shown.size
}
