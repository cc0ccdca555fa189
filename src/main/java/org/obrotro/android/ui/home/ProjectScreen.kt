package org.obrotro.android.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.FilterAltOff
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.RemoteSessionSummary
import org.obrotro.android.domain.work.MirrorState
import org.obrotro.android.domain.work.SessionFilter
import org.obrotro.android.domain.work.SessionKind
import org.obrotro.android.domain.work.SessionStatusGroup
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.back
import org.obrotro.android.resources.work_empty
import org.obrotro.android.resources.work_empty_description
import org.obrotro.android.resources.work_empty_filtered
import org.obrotro.android.resources.work_empty_filtered_description
import org.obrotro.android.ui.design.GlassCircleButton
import org.obrotro.android.ui.design.ObrotroMotion
import org.obrotro.android.ui.design.edgeFade
import org.obrotro.android.ui.theme.obrotroExtra
import org.obrotro.android.ui.work.WorkActions

/**
 * Single-project work list with status filters. Rows and dialogs use
 * [SessionCard] / [FilterBar] / [NewSessionButton] and the shared session dialogs.
 */
@Composable
fun ProjectScreen(
    cwd: String,
    state: MirrorState,
    actions: WorkActions,
    onBack: () -> Unit,
    onOpenSession: (String) -> Unit,
    onNewSession: () -> Unit,
    onRefresh: suspend () -> Unit,
    edgeToEdge: Boolean = true,
) {
    // Project detail owns its own filter state.
    var filterGroup by rememberSaveable { mutableStateOf<SessionStatusGroup?>(null) }
    // Rebuilt on each recomposition from the saved status group, the project kind and this cwd.
    val filter = SessionFilter(filterGroup, SessionKind.Project, cwd)
    // Recompute only when the inputs change, not on every recomposition.
    val visible = remember(state.sessions, filterGroup, state.conversationCwd, cwd) {
        filter.apply(state.sessions, state.conversationCwd)
    }
    // Sessions carry `projectName` when they have any; a brand-new project has none yet,
    // so fall back to the projects list, then to the trimmed cwd's basename so bare
    // top-level directories still get a breadcrumb label.
    val projectName = state.sessions.firstOrNull { it.projectCwd == cwd }?.projectName
        ?: state.projects.firstOrNull { it.cwd == cwd }?.name
        ?: cwd.trimEnd('/', '\\').substringAfterLast('/').substringAfterLast('\\')
    // Dialog targets scoped to this screen so each project view drives its own.
    var deletingSession by remember { mutableStateOf<RemoteSessionSummary?>(null) }
    // Plain remember, unlike the filter's rememberSaveable, so an open dialog target is not
    // restored after state restoration.
    var renamingSession by remember { mutableStateOf<RemoteSessionSummary?>(null) }
    // Drives the PullToRefreshBox spinner against the real fetch.
    var refreshing by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val pageBackground = MaterialTheme.obrotroExtra.pageBackground
    val listState = rememberLazyListState()

    // The cwd in the tag tells one project screen from another in tests.
    Box(
        Modifier
            .fillMaxSize()
            .then(if (edgeToEdge) Modifier.background(pageBackground) else Modifier)
            .testTag("project.$cwd"),
    ) {
        // When not edge-to-edge, both the page background and the status-bar inset are skipped.
        Column(
            Modifier.fillMaxSize().then(if (edgeToEdge) Modifier.statusBarsPadding() else Modifier),
            verticalArrangement = Arrangement.Top,
        ) {
            // Back chevron on the left.
            Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                GlassCircleButton(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    stringResource(Res.string.back),
                    onBack,
                    size = 44.dp,
                    testTag = "project.back",
                )
            }
            // Marked as a heading so accessibility services can jump to the project title.
            Text(
                projectName,
                style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp)
                    .semantics { heading() },
            )

            // Remembered per scope and onRefresh so PullToRefreshBox keeps the same lambda across
            // recompositions; each pull launches its own coroutine.
            val refreshAction: () -> Unit = remember(scope, onRefresh) {
                {
                    scope.launch {
                        refreshing = true
                        // finally clears the spinner even when onRefresh throws or the coroutine
                        // is cancelled, so a failed fetch never leaves it spinning.
                        try { onRefresh() } finally { refreshing = false }
                    }
                }
            }
            PullToRefreshBox(
                isRefreshing = refreshing,
                onRefresh = refreshAction,
                modifier = Modifier.weight(1f),
            ) {
                LazyColumn(
                    Modifier.fillMaxSize().edgeFade(topFade = 0.dp, bottomFade = 96.dp),
                    listState,
                    PaddingValues(bottom = 120.dp),
                ) {
                    // Pin the filter row at the top while the list scrolls.
                    stickyHeader("filters") {
                        // Uses the same "filters" key as the sticky header it sits in.
                        PinnedHeader(listState, "filters") {
                            FilterBar(
                                filter = filter,
                                waitingCount = filter.copy(status = SessionStatusGroup.Waiting).apply(state.sessions, state.conversationCwd).size,
                                onFilterChange = { f -> filterGroup = f.status },
                                modifier = it,
                            )
                        }
                    }
                    // Keyed by session id so scroll position and the reorder animation follow each
                    // session as the list changes; LazyColumn rejects duplicate keys, so ids must
                    // be unique within visible.
                    items(visible, key = { it.id }) { s ->
                        SessionCard(
                            s, state.conversationCwd, actions,
                            onOpen = remember(onOpenSession, s) { { onOpenSession(s.id) } },
                            onDelete = remember(s) { { deletingSession = s } },
                            onRename = remember(s) { { renamingSession = s } },
                            // Animates the item's reorder (e.g. when a session moves to Waiting)
                            // as a position spring, without fading in or out.
                            modifier = Modifier.animateItem(
                                fadeInSpec = null,
                                placementSpec = ObrotroMotion.snappy(),
                                fadeOutSpec = null,
                            ),
                            false,
                            paired = state.paired,
                        )
                    }
                    // Only show the empty state once the first load has actually landed; before
                    // that the list is empty because we haven't heard yet, not because the project
                    // is quiet.
                    if (visible.isEmpty() && state.sessionsLoaded) {
                        item("empty") {
                            // With no status filter an empty list means the project has no
                            // sessions; with one, the list may be empty only because of the
                            // filter, so a way to clear it is offered.
                            if (filterGroup == null) {
                                Unavailable(
                                    Icons.Outlined.Inbox,
                                    stringResource(Res.string.work_empty),
                                    stringResource(Res.string.work_empty_description),
                                )
                            } else {
                                Unavailable(
                                    Icons.Outlined.FilterAltOff,
                                    stringResource(Res.string.work_empty_filtered),
                                    stringResource(Res.string.work_empty_filtered_description),
                                    {
                                        // Resetting filterGroup changes a key of the remembered
                                        // visible list, so it is recomputed unfiltered.
                                        TextButton(onClick = { filterGroup = null }) {
                                            ProjectScreenClearFiltersText()
                                        }
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }

        // Declared after the Column so it draws over the list; the list's 120dp bottom padding
        // lets the last card scroll up past it.
        NewSessionButton(onNewSession, Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 12.dp))

        // Shared delete + rename dialogs, scoped to this screen's session state.
        // Remembered without keys: the lambda writes through the delegated state, so one instance
        // stays valid for the whole screen.
        val dismissDelete = remember { { deletingSession = null } }
        SessionDeleteDialog(deletingSession, actions, dismissDelete)
        val dismissRename = remember { { renamingSession = null } }
        SessionRenameDialog(renamingSession, actions, dismissRename)
    }
}
