/*
 * Draws one session card per list index. The card gets its working directory and pairing flag from
 * the shared MirrorState. Opening a card sends the session id out. Delete and rename only store
 * the session in the deleting or renaming state, so the code that watches those states does the
 * real work.
 */
package org.obrotro.android.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import org.obrotro.android.domain.remote.RemoteSessionSummary
import org.obrotro.android.domain.work.MirrorState
import org.obrotro.android.ui.design.ObrotroMotion
import org.obrotro.android.ui.work.WorkActions

internal class ItemSessionContent(
    private val items: List<RemoteSessionSummary>,
    private val state: MirrorState,
    private val selected: String,
    private val actions: WorkActions,
    private val onOpenSession: (String) -> Unit,
    private val deleting: MutableState<RemoteSessionSummary?>,
    private val renaming: MutableState<RemoteSessionSummary?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val session = items[index]
        // Selection is an exact string match, so if selected matches no id, no card is
        // highlighted.
        val isSelected = session.id == selected
        val modifier = with(scope) {
            // Only moves are animated, with the snappy spec. Null fade specs turn fading off, so
            // cards appear and vanish at once.
            Modifier.animateItem(fadeInSpec = null, placementSpec = ObrotroMotion.snappy(), fadeOutSpec = null)
        }

        SessionCard(
            session = session,
            conversationCwd = state.conversationCwd,
            actions = actions,
            onOpen = { onOpenSession(session.id) },
            onDelete = {
                deleting.value = session
            },
            onRename = {
                renaming.value = session
            },
            modifier = modifier,
            paired = state.paired,
            selected = isSelected
        )

    }
}
