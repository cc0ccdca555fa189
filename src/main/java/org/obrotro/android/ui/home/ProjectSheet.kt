/*
 * Shows a modal bottom sheet that lists the projects derived from a MirrorState, narrowed by a
 * typed query, plus the row drawn for each project. Data flows from state through ProjectDigest.of
 * and a name filter into a lazy list of ProjectRow entries. A tap dismisses the sheet, then
 * forwards a string to the caller. The query is kept across recreation, and a refresh is launched
 * once when the sheet first composes.
 */
package org.obrotro.android.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.work.MirrorState
import org.obrotro.android.domain.work.ProjectDigest
import org.obrotro.android.resources.*
import org.obrotro.android.ui.theme.obrotroExtra

/**
 * A bottom sheet of the computer's projects ([ProjectDigest.of]), searchable by name and reloaded
 * through [onRefresh] as it opens; a tap closes it ([onDismiss]) and opens the project's screen
 * ([onOpenProject] gets its cwd).
 */
@Composable
fun ProjectSheet(state: MirrorState, onOpenProject: (String) -> Unit, onRefresh: suspend () -> Unit, onDismiss: () -> Unit) {
    // Saveable, so the typed query survives configuration changes while the sheet stays shown.
    var query by rememberSaveable { mutableStateOf("") }
    // Keyed on Unit, so the refresh runs once per entry into composition, not on each
    // recomposition, and is cancelled if the sheet leaves composition first.
    LaunchedEffect(Unit) { onRefresh() }
    // Recomputed on every recomposition. The query is trimmed and matched case-insensitively
    // anywhere in the name, so " api " matches "MyApi", and a blank query keeps every project.
    val results = ProjectDigest.of(state).filter { it.name.contains(query.trim(), ignoreCase = true) }
    ModalBottomSheet(onDismiss) {
        Text(stringResource(Res.string.home_pick_project), Modifier.padding(horizontal = 20.dp), style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(
            query,
            { query = it },
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).testTag("projects.query"),
            placeholder = { Text(stringResource(Res.string.home_search)) },
            leadingIcon = { Icon(Icons.Outlined.Search, null) },
            singleLine = true,
        )
        LazyColumn(Modifier.padding(bottom = 24.dp)) {
            item { ProjectSheetKindLabel() }
            // A null key falls back to the index.
            items(results.size, { ProjectResultsNullKey(results[it]) ?: it }) { index ->
                val project = results[index]
                // The sheet is dismissed before onOpenProject runs with the string the action
                // passes in.
                ProjectRow(project, ProjectOpenAction({ onDismiss(); onOpenProject(it) }, project))
            }
            if (results.isEmpty()) item { Text(stringResource(Res.string.home_no_results, query.trim()), Modifier.padding(20.dp)) }
        }
    }
}

/** One project: its name, its session count and how many of them wait or run; a tap runs [onClick]. */
@Composable
internal fun ProjectRow(project: ProjectDigest, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 12.dp).testTag("projects.${project.cwd}"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.Folder, null, Modifier.padding(end = 16.dp))
        Column {
            Text(project.name, style = MaterialTheme.typography.titleMedium)
            // The session count is always present and takes its plural form from project.sessions;
            // waiting and processing appear only above zero. Example: sessions 3, waiting 1 and
            // processing 0 give the count, then the waiting label with 1, joined by " · ".
            val counts = listOfNotNull(
                pluralStringResource(Res.plurals.home_session_count, project.sessions, project.sessions),
                project.waiting.takeIf { it > 0 }?.let { "${stringResource(Res.string.work_group_waiting)} $it" },
                project.processing.takeIf { it > 0 }?.let { "${stringResource(Res.string.work_group_processing)} $it" },
            )
            Text(counts.joinToString(" · "), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.obrotroExtra.secondaryText)
        }
    }
}
