/*
 * Builds the home screen: a drawer of navigation entries wrapped around a page with a header row,
 * an optional search field and, once the mirror state is ready, a pull-to-refresh session list.
 * The visible sessions, the overview counts and the project rows are all derived from state and
 * the caller's filter, and the filter changes only through onFilterChange. A row that asks to
 * delete or rename sets the deleting or renaming holder, and the dialogs at the end of the page
 * read it and clear it on dismiss. LinkPill turns the link snapshot into text, a coloured dot and
 * a tap action, counting down the seconds to the next retry.
 */
package org.obrotro.android.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.outlined.*
import androidx.compose.material3.*
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.RemoteSessionSummary
import org.obrotro.android.domain.remote.link.LinkIndicator
import org.obrotro.android.domain.remote.link.LinkSnapshot
import org.obrotro.android.domain.work.*
import org.obrotro.android.resources.*
import org.obrotro.android.ui.design.GlassCircleButton
import org.obrotro.android.ui.shell.HomeDrawer
import org.obrotro.android.ui.theme.obrotroExtra
import org.obrotro.android.ui.work.WorkActions
import org.obrotro.android.ui.work.describe
import org.obrotro.android.ui.work.linkDetail
import org.obrotro.android.ui.work.workColors

/**
 * The sessions under [filter] (the caller's, changed by [onFilterChange]) with search, filters, the
 * at-a-glance card, the link pill and pull to refresh; the drawer holds the board, projects, remote
 * control, pairing and settings. Unpaired it offers pairing; unlinked the cached rows are read only.
 * [onPairAgain] pairs from the link pill and the unpaired and unlinked states; [selected]: the session
 * shown beside the list.
 */
@Composable
fun HomeScreen(
    state: MirrorState,
    filter: SessionFilter,
    actions: WorkActions,
    drawerOpen: Boolean,
    onFilterChange: (SessionFilter) -> Unit,
    onOpenDrawer: () -> Unit,
    onOpenBoard: () -> Unit,
    onOpenPairing: () -> Unit,
    onOpenRemote: () -> Unit,
    onCloseDrawer: () -> Unit,
    onOpenSession: (String) -> Unit,
    onOpenProject: (String) -> Unit,
    onOpenSettings: () -> Unit,
    onNewSession: () -> Unit,
    onRefresh: suspend () -> Unit,
    onRefreshProjects: suspend () -> Unit,
    onReconnect: () -> Unit,
    onPairAgain: () -> Unit = onOpenPairing,
    selected: String = "",
) {
    // Saveable, so the projects sheet stays open across a rotation.
    var projectsOpen by rememberSaveable { mutableStateOf(false) }
    // Starts open when a query is already set, so a restored non-empty query stays visible.
    var searching by rememberSaveable { mutableStateOf(filter.query.isNotEmpty()) }
    // Shared with the row content. When non-null, SessionDeleteDialog shows for that session, and
    // its dismissal sets the value back to null.
    val deleting = remember { mutableStateOf<RemoteSessionSummary?>(null) }
    // Same pattern as deleting, for SessionRenameDialog.
    val renaming = remember { mutableStateOf<RemoteSessionSummary?>(null) }
    // Read by PullToRefreshBox for its spinner and passed to refreshHome together with onRefresh.
    val refreshing = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Refiltered only when the sessions, the filter or conversationCwd change.
    val visible = remember(state.sessions, filter, state.conversationCwd) { filter.apply(state.sessions, state.conversationCwd) }
    // Depends on the sessions alone, so changing the filter does not change the counts.
    val overview = remember(state.sessions) { WorkOverview.of(state.sessions) }
    // Not remembered, so it is recomputed on every composition.
    val projects = ProjectDigest.of(state)
    // Each entry closes the drawer first, so what it opens is not under it.
    fun entry(icon: ImageVector, title: String, tag: String, detail: String?, action: () -> Unit) =
        HomeEntry(icon, title, tag, { onCloseDrawer(); action() }, detail)
    // The board entry shows the waiting count only when it is above 0; 0 gives a null detail and
    // no text. The projects entry always shows its count, "0" included. The pair entry shows the
    // desktop name when one is known.
    val entries = listOf(
        entry(Icons.Outlined.ViewAgenda, stringResource(Res.string.home_task_board), "home.board", overview.waiting.size.takeIf { it > 0 }?.toString(), onOpenBoard),
        entry(Icons.Outlined.Folder, stringResource(Res.string.work_kind_project), "home.projects", projects.size.toString()) { projectsOpen = true },
        entry(Icons.Outlined.DesktopWindows, stringResource(Res.string.remote_control), "home.remote", null, onOpenRemote),
        entry(Icons.Outlined.AddLink, stringResource(Res.string.home_connect_computer), "home.pair", state.desktop?.desktopName, onOpenPairing),
        entry(Icons.Outlined.Settings, stringResource(Res.string.settings_title), "home.settings", null, onOpenSettings),
    )
    // HomeDrawer reports the requested open state as a Boolean, which is mapped onto the open and
    // close callbacks.
    HomeDrawer(drawerOpen, { if (it) onOpenDrawer() else onCloseDrawer() }, drawer = {
        LazyColumn(Modifier.fillMaxSize().statusBarsPadding()) {
            item { Text(stringResource(Res.string.app_name), Modifier.padding(20.dp), style = MaterialTheme.typography.titleLarge) }
            val content = ItemContent(entries)
            // Key and content type are looked up by index in entries, the same list the item count
            // comes from.
            val key = EntryKeyAt(NullItemKey, entries)
            // A null key falls back to the index.
            items(entries.size, { key(it) ?: it }, EntryContentTypeAt(NullItemContentType, entries)) { content(this, it) }
        }
    }) {
        // The Box is the parent of both the Column and the floating new session button, so the
        // button can align to its bottom.
        Box(Modifier.fillMaxSize().background(MaterialTheme.obrotroExtra.pageBackground).statusBarsPadding()) {
            Column(Modifier.fillMaxSize()) {
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Uses the app name as the menu button's content description.
                    GlassCircleButton(Icons.Filled.Menu, stringResource(Res.string.app_name), onOpenDrawer, testTag = "home.menu")
                    // The title takes its width first; the pill shortens its text to what is left.
                    Text(
                        stringResource(Res.string.work_title),
                        Modifier.padding(horizontal = 12.dp),
                        style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The weighted Box takes whatever width is left and aligns the pill to its
                    // end. The pill shows when paired, with its phase from the link, or when an
                    // unlink reason exists, as Unpaired.
                    Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                        if (state.paired || state.unlinked != null) {
                            val phase = if (state.paired) PillPhase.Link(LinkIndicator.of(state.link)) else PillPhase.Unpaired
                            LinkPill(phase, state.link, onPairAgain, onReconnect)
                        }
                    }
                    // Only opens the search row; closing it is done by the cancel button below.
                    GlassCircleButton(Icons.Outlined.Search, stringResource(Res.string.home_search), { searching = true }, testTag = "home.search")
                }
                if (searching) {
                    Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        OutlinedTextField(
                            filter.query,
                            { onFilterChange(filter.copy(query = it)) },
                            Modifier.weight(1f).testTag("home.query"),
                            placeholder = { Text(stringResource(Res.string.home_search_placeholder), maxLines = 1) },
                            singleLine = true,
                        )
                        // Closes the search row and clears the query, so no hidden query keeps
                        // filtering the list.
                        TextButton({
                            searching = false
                            onFilterChange(filter.copy(query = ""))
                        }) { CancelText() }
                    }
                }
                // Until the state is ready, only the header and search row are drawn below. The
                // new session button sits outside this Column, so it can still show.
                if (!state.ready) return@Column
                // Neither paired nor holding an unlink reason means nothing is cached to show, so
                // only the pairing prompt appears.
                if (!state.paired && state.unlinked == null) {
                    Unavailable(Icons.Outlined.Computer, stringResource(Res.string.work_unpaired_title), stringResource(Res.string.work_unpaired_description)) {
                        Button(onPairAgain, Modifier.testTag("home.connect")) { Text(stringResource(Res.string.home_connect_computer)) }
                    }
                    return@Column
                }
                // weight(1f) lets the list fill the height left under the header.
                PullToRefreshBox(refreshing.value, { scope.launch { refreshHome(onRefresh, refreshing) } }, Modifier.weight(1f)) {
                    // The 120dp bottom padding lets the last rows scroll clear of the floating new
                    // session button.
                    LazyColumn(Modifier.fillMaxSize().testTag("home.list"), listState, PaddingValues(bottom = 120.dp)) {
                        state.unlinked?.let { reason -> item("unlinked") { UnlinkedCard(reason, onPairAgain) } }
                        // Shown only when paired and the overview has something to report.
                        if (state.paired && !overview.clear) item("overview") { OverviewCard(overview, onOpenBoard) }
                        // The header's key "filters" must match the key given to PinnedHeader,
                        // which finds the header among the visible items by that key.
                        stickyHeader("filters") {
                            PinnedHeader(listState, "filters") {
                                FilterBar(filter, state.count(SessionStatusGroup.Waiting), onFilterChange, it)
                            }
                        }
                        // Filtered to projects, the list starts with the projects themselves.
                        if (filter.kind == SessionKind.Project && projects.isNotEmpty()) {
                            item { ProjectKindHeader() }
                            // The "project:" prefix keeps project keys from clashing with session
                            // ids in the same list.
                            items(projects, { "project:" + it.cwd }) { ProjectRow(it, ProjectOpenAction(onOpenProject, it)) }
                        }
                        item { HomeSpacer() }
                        // Row content gets the deleting and renaming holders, so a row's menu can
                        // open the dialogs at the end of the page.
                        val content = ItemSessionContent(visible, state, selected, actions, onOpenSession, deleting, renaming)
                        // The cast expects visible to hold RemoteSessionSummary items, and uses
                        // each id as the key.
                        val key = SessionKeyAt({ (it as RemoteSessionSummary).id }, visible)
                        items(visible.size, { key(it) ?: it }, SessionContentTypeAt(NullItemContentType, visible)) { content(this, it) }
                        // Waits for sessionsLoaded, so the empty message does not show before the
                        // first load.
                        if (visible.isEmpty() && state.sessionsLoaded) item("empty") {
                            // With the default filter the list is truly empty. Otherwise the
                            // message blames the filter or names the trimmed query, and offers a
                            // reset to SessionFilter().
                            if (filter == SessionFilter()) {
                                Unavailable(Icons.Outlined.Inbox, stringResource(Res.string.work_empty), stringResource(Res.string.board_empty_description))
                            } else {
                                Unavailable(
                                    Icons.Outlined.SearchOff,
                                    if (filter.query.isBlank()) stringResource(Res.string.work_empty_filtered) else stringResource(Res.string.home_no_results, filter.query.trim()),
                                    stringResource(Res.string.home_no_results_hint),
                                ) { TextButton({ onFilterChange(SessionFilter()) }) { ClearFiltersText() } }
                            }
                        }
                    }
                }
            }
            // Unlinked, the cached sessions are read only.
            if (state.paired) {
                // Aligned to the Box's bottom centre, above the navigation bar, so it floats over
                // the list.
                NewSessionButton(onNewSession, Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 12.dp))
                // Passing null to the dialog is expected whenever no deletion is pending.
                SessionDeleteDialog(deleting.value, actions) { deleting.value = null }
                SessionRenameDialog(renaming.value, actions) { renaming.value = null }
            }
        }
    }
    // Sits outside HomeDrawer. Its dismissal clears projectsOpen.
    if (projectsOpen) ProjectSheet(state, onOpenProject, onRefreshProjects) { projectsOpen = false }
}

/** Chips for [filter]'s status and, where the list spans projects, its kind. */
@Composable
internal fun FilterBar(filter: SessionFilter, waitingCount: Int, onFilterChange: (SessionFilter) -> Unit, modifier: Modifier = Modifier) {
    // Scrolls sideways, so every chip stays reachable on narrow screens.
    Row(
        modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // null stands for the All chip. The Waiting chip appends its count when above 0, for
        // example "Waiting 3".
        for ((group, label) in listOf(
            null to Res.string.work_status_all,
            SessionStatusGroup.Waiting to Res.string.work_group_waiting,
            SessionStatusGroup.Processing to Res.string.work_group_processing,
            SessionStatusGroup.Done to Res.string.work_group_done,
        )) {
            // The tag uses the group's name, or "All" for the null group.
            val text = stringResource(label)
            FilterChip(
                filter.status == group,
                { onFilterChange(filter.copy(status = group)) },
                { Text(if (group == SessionStatusGroup.Waiting && waitingCount > 0) "$text $waitingCount" else text) },
                Modifier.testTag("filter.${group ?: "All"}"),
            )
        }
        // The kind chips show only when the filter is not narrowed to one project directory.
        if (filter.cwd == null) {
            // Tapping the already chosen kind sets kind to null.
            for ((kind, label) in listOf(SessionKind.Conversation to Res.string.work_conversation, SessionKind.Project to Res.string.work_kind_project)) {
                // A second tap on the chosen kind lets both kinds through again.
                FilterChip(
                    filter.kind == kind,
                    { onFilterChange(filter.copy(kind = kind.takeIf { it != filter.kind })) },
                    { Text(stringResource(label)) },
                    Modifier.testTag("filter.$kind"),
                )
            }
        }
    }
}

/** Sticky header [key] of [listState]'s list, ruled off once rows scroll under it. */
@Composable
internal fun PinnedHeader(listState: LazyListState, key: Any, content: @Composable (Modifier) -> Unit) {
    // derivedStateOf recomposes only when pinned flips, not on every scroll frame. Pinned means
    // the list has scrolled and the header item sits at offset 0 or above the top, that is, stuck
    // there.
    val pinned by remember(listState, key) {
        derivedStateOf { listState.canScrollBackward && listState.layoutInfo.visibleItemsInfo.any { it.key == key && it.offset <= 0 } }
    }
    // An opaque page background, so rows scrolling under the pinned header do not show through it.
    Column(Modifier.background(MaterialTheme.obrotroExtra.pageBackground)) {
        content(Modifier)
        if (pinned) HorizontalDivider(color = MaterialTheme.obrotroExtra.border)
    }
}

/** An empty or unavailable list: [icon], [title], [description] and an optional [action]. */
@Composable
internal fun Unavailable(icon: ImageVector, title: String, description: String, action: (@Composable () -> Unit)? = null) {
    // Wide padding and centred items make this fill an empty list area.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 48.dp),
        Arrangement.spacedBy(8.dp),
        Alignment.CenterHorizontally,
    ) {
        val secondary = MaterialTheme.obrotroExtra.secondaryText
        // The icon has a null description, because the title beside it already says what it shows.
        Icon(icon, null, Modifier.size(40.dp), secondary)
        Text(title, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        Text(description, style = MaterialTheme.typography.bodyMedium, color = secondary, textAlign = TextAlign.Center)
        // The optional action, such as a pair or clear filters button, goes under the text.
        action?.invoke()
    }
}

/** One drawer row: icon, title and detail of [entry]. */
@Composable
internal fun EntryRow(entry: HomeEntry, modifier: Modifier = Modifier) {
    // clickable comes before padding, so the whole padded row is the tap target.
    Row(
        modifier.fillMaxWidth().clickable(onClick = entry.onClick).padding(horizontal = 20.dp, vertical = 14.dp).testTag(entry.tag),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(entry.icon, null, Modifier.padding(end = 16.dp))
        Text(entry.title, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        // The detail is drawn only when there is one, on a single line.
        entry.detail?.let { Text(it, color = MaterialTheme.obrotroExtra.secondaryText, maxLines = 1) }
    }
}

/** The link in a pill: unpaired, or [link]'s state (with the seconds to the next try); a tap pairs again or reconnects. */
@Composable
private fun LinkPill(phase: PillPhase, link: LinkSnapshot, onOpenPairing: () -> Unit, onReconnect: () -> Unit) {
    // A null indicator means the Unpaired phase.
    val indicator = (phase as? PillPhase.Link)?.indicator
    // Keyed on retryAt, so a new retry time restarts the countdown. Without a retryAt the value
    // stays 0.
    val seconds by produceState(0, link.retryAt) {
        val at = link.retryAt ?: return@produceState
        do {
            // Rounds up to whole seconds: 1500ms left gives 2, 1ms gives 1, and an overdue time
            // gives 0, which ends the loop.
            value = ((at - System.currentTimeMillis() + 999) / 1000).toInt().coerceAtLeast(0)
            delay(1_000)
        } while (value > 0)
    }
    // Online prefers linkDetail's text and falls back to describe. Reconnecting shows the
    // countdown as a plural.
    val text = when (indicator) {
        null -> stringResource(Res.string.unlinked_pill)
        LinkIndicator.Online -> linkDetail(link) ?: describe(indicator)
        LinkIndicator.Reconnecting -> pluralStringResource(Res.plurals.link_reconnecting, seconds, seconds)
        else -> describe(indicator)
    }
    // Green when online, tertiary while connecting or reconnecting, grey when unpaired and red for
    // every other indicator.
    val dot = when (indicator) {
        LinkIndicator.Online -> MaterialTheme.obrotroExtra.success
        LinkIndicator.Connecting, LinkIndicator.Reconnecting -> MaterialTheme.colorScheme.tertiary
        null -> MaterialTheme.obrotroExtra.secondaryText
        else -> MaterialTheme.workColors.red
    }
    // An online link needs no tap. Unpaired, UnknownPairing and Unauthorized all lead to pairing,
    // and every other indicator reconnects.
    val action = when (indicator) {
        LinkIndicator.Online -> null
        null, LinkIndicator.UnknownPairing, LinkIndicator.Unauthorized -> onOpenPairing
        else -> onReconnect
    }
    // The clickable modifier is added only when there is an action, so an online pill is not
    // announced as clickable.
    Row(
        Modifier
            .padding(end = 8.dp)
            .clip(CircleShape)
            .background(MaterialTheme.obrotroExtra.chipBackground)
            .then(if (action == null) Modifier else Modifier.clickable(onClickLabel = stringResource(Res.string.link_reconnect), onClick = action))
            .padding(horizontal = 10.dp, vertical = 6.dp)
            .testTag("home.pill"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 8dp status dot before the text.
        Box(Modifier.padding(end = 6.dp).size(8.dp).clip(CircleShape).background(dot))
        // Ellipsized on one line, so the pill shrinks into the width left beside the title.
        Text(text, style = MaterialTheme.typography.labelMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** How many sessions wait and run, and the first of them; a tap opens the task board. */
@Composable
private fun OverviewCard(overview: WorkOverview, onOpenBoard: () -> Unit) {
    // clip comes before background and clickable, so both the fill and the ripple follow the
    // rounded corners.
    Column(
        Modifier.padding(horizontal = 16.dp, vertical = 4.dp).fillMaxWidth().clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.surface).clickable(onClick = onOpenBoard).padding(16.dp).testTag("home.overview"),
        Arrangement.spacedBy(4.dp),
    ) {
        Row {
            Text(stringResource(Res.string.home_tasks), Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
            // For example "Waiting 2 · Processing 1".
            Text(
                "${stringResource(Res.string.work_group_waiting)} ${overview.waiting.size} · " +
                    "${stringResource(Res.string.work_group_processing)} ${overview.running.size}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.obrotroExtra.secondaryText,
            )
        }
        // One ellipsized line for each session that glance() returns.
        overview.glance().forEach { Text(it.title, maxLines = 1, overflow = TextOverflow.Ellipsis) }
    }
}

/** Why this phone is unpaired, that the cached sessions are read only, and a way to pair again. */
@Composable
private fun UnlinkedCard(reason: UnlinkReason, onOpenPairing: () -> Unit) {
    Column(
        Modifier.padding(horizontal = 16.dp, vertical = 4.dp).fillMaxWidth().clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.surface).padding(16.dp).testTag("home.unlinked"),
        Arrangement.spacedBy(8.dp),
    ) {
        // The title tells apart unpairing on this phone from unpairing on the computer.
        val title = if (reason == UnlinkReason.UnpairedHere) Res.string.unlinked_title_here else Res.string.unlinked_title_computer
        Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(Res.string.unlinked_description), style = MaterialTheme.typography.bodyMedium)
        Text(stringResource(Res.string.unlinked_readonly), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.obrotroExtra.secondaryText)
        // The button opens pairing, the way back to a linked state.
        Button(onOpenPairing) { Text(stringResource(Res.string.home_connect_computer)) }
    }
}
