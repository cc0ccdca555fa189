package org.obrotro.android.ui.work

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.*
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.*
import androidx.compose.ui.platform.*
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.*
import org.obrotro.android.domain.remote.link.LinkIndicator
import org.obrotro.android.domain.work.*
import org.obrotro.android.resources.*
import org.obrotro.android.ui.chat.LocalDesktopFileOpener
import org.obrotro.android.ui.design.GlassCircleButton
import org.obrotro.android.ui.navigation.Slot
import org.obrotro.android.ui.theme.obrotroExtra

/**
 * A session's screen for [slot]: its chat, the link's status, resync, the agent's question and the
 * composer with the model pickers; read only while the mirror is unlinked. A [Slot.NewSession] greets
 * with its project and model until the first prompt has made the session, which then shows here and
 * goes to [onStarted]. [onOpenFiles] opens the session's folder; reply links to its files go to [onOpenFile].
 */
@Composable
fun SessionScreen(
    viewModel: WorkViewModel,
    slot: Slot,
    onBack: () -> Unit,
    onOpenFiles: () -> Unit,
    onOpenFile: (href: String) -> Unit,
    onStarted: (sessionId: String) -> Unit = {},
) {
    val state by viewModel.state.collectAsState()
    val drafts by viewModel.drafts.collectAsState()
    val newCwd = (slot as? Slot.NewSession)?.projectCwd
    // The new session's local id once its first prompt went, and that prompt.
    var localId by rememberSaveable { mutableStateOf<String?>(null) }
    var sent by remember { mutableStateOf<PromptDraft?>(null) }
    val sessionId = when (slot) {
        is Slot.Session -> slot.sessionId
        is Slot.NewSession -> localId?.let { state.resolve(it).takeIf { id -> id != it } }
    }
    val key = sessionId ?: WorkViewModel.newSessionKey(newCwd)
    LaunchedEffect(sessionId) {
        if (sessionId == null) return@LaunchedEffect
        viewModel.open(sessionId)
        if (slot is Slot.NewSession) onStarted(sessionId)
    }
    // A start that ended without a session gives its prompt back to the box.
    LaunchedEffect(localId, state.startingSessions) {
        val id = localId ?: return@LaunchedEffect
        if (viewModel.state.value.let { !it.isStarting(id) && it.resolve(id) == id }) {
            sent?.let { viewModel.setDraft(key, it) }
            localId = null
        }
    }
    val cwd = sessionId?.let { state.session(it)?.projectCwd } ?: newCwd
    val draft = drafts[key] ?: PromptDraft()
    val transcript = sessionId?.let(state::transcript)
    val skillName = remember(state) { skillNameMapper(state) }
    val skills = ComposerSkills(state.skillCatalog(cwd), { viewModel.loadSkills(cwd) }, skillName)
    val secondary = MaterialTheme.obrotroExtra.secondaryText
    val red = MaterialTheme.workColors.red

    CompositionLocalProvider(LocalDesktopFileOpener provides onOpenFile, LocalLiveThinking provides state.preferences.liveThinking) {
        Column(Modifier.fillMaxSize().background(MaterialTheme.obrotroExtra.pageBackground).systemBarsPadding().imePadding()) {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(Res.string.back)) }
                Column(Modifier.weight(1f)) {
                    val title = sessionId?.let { state.session(it)?.title }?.ifBlank { null }
                    Text(
                        title ?: stringResource(if (sessionId == null) Res.string.new_session_title else Res.string.work_untitled),
                        style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis,
                    )
                    val status = if (state.unlinked != null) stringResource(Res.string.unlinked_pill) else describe(LinkIndicator.of(state.link))
                    Text(
                        listOfNotNull(status, linkDetail(state.link)).joinToString(" · "),
                        Modifier.testTag("session.link"), style = MaterialTheme.typography.labelSmall, color = secondary,
                    )
                }
                if (sessionId != null) {
                    IconButton(onOpenFiles, Modifier.testTag("session.files")) { Icon(Icons.Outlined.Folder, stringResource(Res.string.files_title)) }
                    IconButton({ viewModel.resync(sessionId) }, enabled = state.online) { Icon(Icons.Filled.Sync, stringResource(Res.string.chat_resync)) }
                }
            }
            Box(Modifier.weight(1f).fillMaxWidth()) {
                when {
                    transcript == null -> NewSessionIntro(state, newCwd, sent.takeIf { localId != null }, skillName)
                    state.unlinked != null && sessionId !in state.transcripts ->
                        Text(stringResource(Res.string.unlinked_not_cached), Modifier.align(Alignment.Center).padding(24.dp), color = secondary)
                    else -> SessionChat(state, transcript)
                }
            }
            transcript?.error?.let { Text(it.message, Modifier.padding(horizontal = 16.dp), color = red) }
            state.lastError?.let {
                Text(
                    stringResource(if (it == MirrorError.NotConnected) Res.string.work_error_not_connected else Res.string.work_error_unknown),
                    Modifier.clickable { viewModel.clearError() }.padding(horizontal = 16.dp, vertical = 4.dp), color = red,
                )
            }
            val question = transcript?.question
            when {
                state.unlinked != null -> Text(stringResource(Res.string.unlinked_readonly), Modifier.padding(16.dp), color = secondary)
                sessionId != null && question != null -> QuestionCard(
                    question,
                    { viewModel.respond(sessionId, question.requestId, it) },
                    { viewModel.respond(sessionId, question.requestId, emptyList(), cancelled = true) },
                )
                sessionId != null && transcript != null -> {
                    val current = transcript.sessionState
                    LaunchedEffect(sessionId) { viewModel.loadModels(sessionId) }
                    ModelPicker(state.models[sessionId].orEmpty(), ModelChoice(current.modelKey, current.thinkingLevel), current.modelKey ?: stringResource(Res.string.chat_model)) {
                        viewModel.configure(sessionId, it, current)
                    }
                    Composer(draft, { viewModel.setDraft(key, it) }, { viewModel.send(sessionId, draft) }, skills, transcript.streaming, { viewModel.stop(sessionId) })
                }
                localId == null -> {
                    LaunchedEffect(Unit) { viewModel.loadModels(null) }
                    val options = state.newSessionModels
                    val choice = (draft.model.takeIf { it.modelKey != null } ?: state.lastModelChoice).available(options)
                    ModelPicker(options, choice, stringResource(Res.string.new_session_default_model)) { viewModel.setDraft(key, draft.copy(model = it)) }
                    Composer(draft, { viewModel.setDraft(key, it) }, {
                        sent = draft
                        localId = viewModel.startSession(newCwd, draft.copy(model = choice))
                    }, skills)
                }
            }
        }
    }
}

/** A new session's greeting, project and model hint; once its prompt went, that prompt while the session starts. */
@Composable
private fun NewSessionIntro(state: MirrorState, cwd: String?, sent: PromptDraft?, skillName: (SkillReference) -> String) {
    val secondary = MaterialTheme.obrotroExtra.secondaryText
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (sent != null) {
            UserBubble(sent.text, sent.attachments.map { TranscriptAttachment(it.kind, it.name, it.mimeType) }, sent.skills, skillName)
            CircularProgressIndicator()
        } else {
            Text(stringResource(Res.string.new_session_greeting), style = MaterialTheme.typography.headlineMedium)
            Text(stringResource(Res.string.new_session_subtitle), color = secondary)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(stringResource(Res.string.new_session_location), color = secondary)
                Text(cwd?.let(state::projectName) ?: stringResource(Res.string.work_conversation))
            }
            Text(stringResource(Res.string.new_session_default_model_hint), style = MaterialTheme.typography.bodySmall, color = secondary)
        }
    }
}

/**
 * The chat of [transcript]: it follows the bottom as the reply grows until the user drags up, and
 * follows again when a drag ends at the bottom or the scroll-to-bottom button is tapped.
 */
@Composable
private fun SessionChat(state: MirrorState, transcript: TranscriptState) {
    val listState = rememberLazyListState()
    val following = remember { mutableStateOf(true) }
    val dragged = remember { Ref.BooleanRef() }
    val slack = with(LocalDensity.current) { 48.dp.toPx() }
    val scope = rememberCoroutineScope()
    val blocks = remember(transcript.items, transcript.streaming) { ChatBlock.of(transcript) }
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.totalItemsCount to distanceToBottom(listState) }.collect(AutoScrollCollector(listState, following))
    }
    LaunchedEffect(listState) { trackDragInteractions(listState, dragged, following) }
    LaunchedEffect(listState) { snapshotFlow { listState.isScrollInProgress }.collect(DragFinishCollector(dragged, listState, slack, following)) }
    Box(Modifier.fillMaxSize()) {
        LazyColumn(
            Modifier.fillMaxSize().testTag("session.chat"), listState,
            contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            sessionChatItems(blocks, state, transcript)
        }
        if (!transcript.loaded && blocks.isEmpty()) {
            Text(stringResource(Res.string.chat_loading_history), Modifier.align(Alignment.Center), color = MaterialTheme.obrotroExtra.secondaryText)
        }
        if (!following.value && blocks.isNotEmpty()) {
            Box(Modifier.align(Alignment.BottomCenter).padding(12.dp)) {
                GlassCircleButton(Icons.Filled.KeyboardArrowDown, stringResource(Res.string.chat_scroll_to_bottom), {
                    following.value = true
                    scope.launch { listState.scrollToItem(blocks.lastIndex, Int.MAX_VALUE) }
                }, testTag = "chat.bottom")
            }
        }
    }
}
