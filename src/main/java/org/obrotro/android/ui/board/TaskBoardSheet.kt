package org.obrotro.android.ui.board

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.RemoteSessionSummary
import org.obrotro.android.domain.work.MirrorState
import org.obrotro.android.domain.work.WorkOverview
import org.obrotro.android.resources.*
import org.obrotro.android.ui.home.NewSessionButton
import org.obrotro.android.ui.home.SessionDeleteDialog
import org.obrotro.android.ui.home.Unavailable
import org.obrotro.android.ui.home.statusText
import org.obrotro.android.ui.theme.obrotroExtra
import org.obrotro.android.ui.work.WorkActions

/** Rows a section shows before it counts the rest. */
private const val SHOWN = 5

/**
 * The task board sheet: sessions waiting, running and stopped ([WorkOverview]). A row opens its
 * session or, from its menu, deletes it after asking; the header reloads ([onRefresh]) and shows all
 * ([onShowAll]); the button starts a session with no project. [onClose]: the sheet was dismissed.
 */
@Composable
fun TaskBoardSheet(
    state: MirrorState,
    actions: WorkActions,
    onOpenSession: (String) -> Unit,
    onNewSession: (String?) -> Unit,
    onShowAll: () -> Unit,
    onRefresh: suspend () -> Unit,
    onClose: () -> Unit,
) {
    val overview = remember(state.sessions) { WorkOverview.of(state.sessions) }
    val refreshing = remember { mutableStateOf(false) }
    var deleting by remember { mutableStateOf<RemoteSessionSummary?>(null) }
    val scope = rememberCoroutineScope()
    val secondary = MaterialTheme.obrotroExtra.secondaryText
    ModalBottomSheet(onClose, sheetState = rememberBottomSheetState(SheetValue.Hidden, setOf(SheetValue.Hidden, SheetValue.Expanded))) {
        Row(Modifier.padding(start = 20.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(Res.string.home_task_board), Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            IconButton({ scope.launch { refreshBoard(onRefresh, refreshing) } }, Modifier.testTag("board.refresh")) {
                Icon(Icons.Outlined.Refresh, null)
            }
            TextButton(onShowAll, Modifier.testTag("board.all")) { Text(stringResource(Res.string.board_view_all)) }
        }
        if (refreshing.value) LinearProgressIndicator(Modifier.fillMaxWidth())
        if (!state.online) Text(stringResource(Res.string.board_stale), Modifier.padding(horizontal = 20.dp), color = secondary)
        LazyColumn(Modifier.weight(1f, fill = false)) {
            if (overview.clear) item { Unavailable(Icons.Outlined.Inbox, stringResource(Res.string.board_empty), stringResource(Res.string.board_empty_description)) }
            else for ((section, list, title, empty) in listOf(
                Section("waiting", overview.waiting, Res.string.board_section_waiting, Res.string.board_section_waiting_empty),
                Section("running", overview.running, Res.string.board_section_running, Res.string.board_section_running_empty),
                Section("stopped", overview.stopped, Res.string.board_section_stopped, Res.string.board_section_stopped_empty),
            )) {
                item { Text(stringResource(title), Modifier.padding(start = 20.dp, top = 16.dp, bottom = 4.dp), style = MaterialTheme.typography.titleSmall) }
                if (list.isEmpty()) item { Text(stringResource(empty), Modifier.padding(horizontal = 20.dp), color = secondary) }
                items(list.take(SHOWN), { it.id }) { session ->
                    BoardRow(session, "board.$section.${session.id}", { onOpenSession(session.id) }) { deleting = session }
                }
                val more = list.size - SHOWN
                if (more > 0) item {
                    Text(
                        pluralStringResource(Res.plurals.board_more, more, more),
                        Modifier.clickable(onClick = onShowAll).padding(horizontal = 20.dp, vertical = 8.dp),
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
            }
        }
        NewSessionButton({ onNewSession(null) }, Modifier.align(Alignment.CenterHorizontally).padding(16.dp))
    }
    SessionDeleteDialog(deleting, actions) { deleting = null }
}

/** One board section: its tag [name], its sessions, and its title and empty text. */
private data class Section(val name: String, val sessions: List<RemoteSessionSummary>, val title: StringResource, val empty: StringResource)

/** A session on the board: title, project and status; its menu offers delete. */
@Composable
private fun BoardRow(session: RemoteSessionSummary, tag: String, onOpen: () -> Unit, onDelete: () -> Unit) {
    var menu by remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(start = 20.dp).testTag(tag), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(session.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(
                listOfNotNull(session.projectName, statusText(session.status)).joinToString(" · "),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.obrotroExtra.secondaryText,
            )
        }
        Box {
            IconButton({ menu = true }, Modifier.testTag("$tag.menu")) { Icon(Icons.Filled.MoreVert, null) }
            DropdownMenu(menu, { menu = false }) {
                DropdownMenuItem(
                    BoardDeleteMenuItem.label,
                    {
                        menu = false
                        onDelete()
                    },
                    leadingIcon = BoardDeleteMenuItem.icon,
                )
            }
        }
    }
}
