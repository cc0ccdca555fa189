/*
 * Draws one session as a card with a pin, rename and delete menu, maps statuses to labels, and
 * provides delete and rename dialogs and the new-session button. The card only reports rename and
 * delete through callbacks, while pinning goes straight to WorkActions from its menu. The two
 * dialogs take a nullable session, render nothing for null, and call WorkActions before
 * dismissing. Unpaired cards keep the tap but lose the long press and the menu button.
 */
package org.obrotro.android.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.RemoteSessionStatus
import org.obrotro.android.domain.remote.RemoteSessionSummary
import org.obrotro.android.domain.work.SessionKind
import org.obrotro.android.resources.*
import org.obrotro.android.ui.components.ConfirmDialog
import org.obrotro.android.ui.components.TextInputDialog
import org.obrotro.android.ui.theme.obrotroExtra
import org.obrotro.android.ui.work.WorkActions

/**
 * A session row: title, place, status and latest message. A tap runs [onOpen]; its menu (or a long
 * press), offered only while [paired], pins it through [actions] or calls [onRename] / [onDelete].
 * [selected]: shown beside the list.
 */
@Composable
internal fun SessionCard(
    session: RemoteSessionSummary,
    conversationCwd: String?,
    actions: WorkActions,
    onOpen: () -> Unit,
    onDelete: () -> Unit,
    onRename: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    paired: Boolean,
) {
    // Open flag shared by the long press and the menu button; plain remember, so the menu starts
    // closed after recreation.
    var menu by remember { mutableStateOf(false) }
    val secondary = MaterialTheme.obrotroExtra.secondaryText
    // Modifier order matters. The outer padding gaps cards outside the rounded shape. Clip comes
    // before the background and the click, so both the fill and the ripple are rounded. The inner
    // padding omits the end, which the menu button or spacer fills. takeIf makes the long-press
    // handler null when unpaired, so no long click is registered.
    Row(
        modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(if (selected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surface)
            .combinedClickable(onLongClick = { menu = true }.takeIf { paired }, onClick = onOpen)
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
            .testTag("session.${session.id}"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (session.pinned) {
                    Icon(Icons.Filled.PushPin, stringResource(Res.string.session_pinned), Modifier.padding(end = 4.dp).size(14.dp), secondary)
                }
                // A blank title, not only an empty one, falls back to the untitled label.
                Text(
                    session.title.ifBlank { stringResource(Res.string.work_untitled) },
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // A conversation shows its label. Any other kind shows projectName, else projectCwd,
            // else an empty string.
            val place = if (SessionKind.of(session, conversationCwd) == SessionKind.Conversation) {
                stringResource(Res.string.work_conversation)
            } else {
                session.projectName ?: session.projectCwd.orEmpty()
            }
            // A null status is dropped, leaving only the place.
            Text(
                listOfNotNull(place, statusText(session.status)).joinToString(" · "),
                style = MaterialTheme.typography.bodySmall,
                color = secondary,
                maxLines = 1,
            )
            session.preview?.let { Text(it, style = MaterialTheme.typography.bodyMedium, maxLines = 2, overflow = TextOverflow.Ellipsis) }
        }
        // When unpaired, a 16dp spacer stands in for the menu button's end inset. When paired, the
        // Box anchors the dropdown to the button.
        if (!paired) Spacer(Modifier.width(16.dp)) else Box {
            IconButton({ menu = true }, Modifier.testTag("session.menu.${session.id}")) { Icon(Icons.Filled.MoreVert, null) }
            DropdownMenu(menu, { menu = false }) {
                // Each entry closes the menu before running its action.
                @Composable
                fun item(label: StringResource, icon: @Composable () -> Unit, action: () -> Unit) =
                    DropdownMenuItem({ Text(stringResource(label)) }, { menu = false; action() }, leadingIcon = icon)
                // Both the label and the sent value come from the current pinned flag, and the
                // value sent is its inverse.
                item(if (session.pinned) Res.string.session_unpin else Res.string.session_pin, { Icon(Icons.Outlined.PushPin, null) }) {
                    actions.setPinned(session.id, !session.pinned)
                }
                // Rename and delete only call back to the caller; nothing is changed here.
                item(Res.string.session_rename, { SessionRowsEditIcon() }, onRename)
                item(Res.string.session_delete, { Icon(Icons.Outlined.Delete, null) }, onDelete)
            }
        }
    }
}

/** What a session's [status] reads as in its row; null while unknown. */
@Composable
internal fun statusText(status: RemoteSessionStatus?): String? = when (status) {
    RemoteSessionStatus.Running -> Res.string.work_status_running
    RemoteSessionStatus.Thinking -> Res.string.work_status_thinking
    RemoteSessionStatus.WaitingInput -> Res.string.work_status_waiting
    RemoteSessionStatus.Error -> Res.string.work_status_error
    // Completed and Idle share the done label.
    RemoteSessionStatus.Completed, RemoteSessionStatus.Idle -> Res.string.work_group_done
    // The resource is resolved after the when, so stringResource runs only for a known status.
    null -> null
}?.let { stringResource(it) }

/** Asks before deleting [session] through [actions]; shows nothing while [session] is null. */
@Composable
internal fun SessionDeleteDialog(session: RemoteSessionSummary?, actions: WorkActions, onDismiss: () -> Unit) {
    // Returns before any dialog composes, so a null session renders nothing.
    session ?: return
    ConfirmDialog(
        stringResource(Res.string.session_delete_title),
        stringResource(Res.string.session_delete_message),
        stringResource(Res.string.session_delete),
        {
            // Deletes, then dismisses, on confirm only; cancel goes straight to onDismiss.
            actions.delete(session.id)
            onDismiss()
        },
        onDismiss,
    )
}

/** Edits [session]'s title and renames it through [actions]; shows nothing while [session] is null. */
@Composable
internal fun SessionRenameDialog(session: RemoteSessionSummary?, actions: WorkActions, onDismiss: () -> Unit) {
    session ?: return
    // Keyed, so another session's dialog starts from its own title.
    key(session.id) {
        // The field starts from the session's current title.
        TextInputDialog(
            stringResource(Res.string.session_rename_title),
            session.title,
            stringResource(Res.string.session_name),
            {
                // The text from the dialog goes to rename, then the dialog is dismissed.
                actions.rename(session.id, it)
                onDismiss()
            },
            onDismiss,
        )
    }
}

/** The floating "new session" button over a session list. */
@Composable
internal fun NewSessionButton(onClick: () -> Unit, modifier: Modifier = Modifier) = ExtendedFloatingActionButton(
    { Text(stringResource(Res.string.new_session_title)) },
    { Icon(Icons.Filled.Add, null) },
    onClick,
    modifier.testTag("newSession"),
)
