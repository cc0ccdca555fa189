/*
 * Forwards each screen action to the DesktopMirror and exposes the mirror's state flow directly.
 * The only state it holds itself is the home list's filter and the map of unsent drafts. Drafts
 * are keyed by session id, or by newSessionKey of the project for a session not yet started. After
 * the mirror takes a draft, send and startSession each drop the matching entry. files binds one
 * session id into a FileSource, so file-browsing code need not carry the id. The suspend refreshes
 * run in the caller's coroutine.
 */
package org.obrotro.android.ui.work

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.obrotro.android.domain.remote.RemoteFileEntry
import org.obrotro.android.domain.remote.RemoteFileInfo
import org.obrotro.android.domain.remote.RemoteQuestionAnswer
import org.obrotro.android.domain.remote.RemoteSessionState
import org.obrotro.android.domain.work.DesktopMirror
import org.obrotro.android.domain.work.FileContent
import org.obrotro.android.domain.work.MirrorPreferences
import org.obrotro.android.domain.work.MirrorState
import org.obrotro.android.domain.work.ModelChoice
import org.obrotro.android.domain.work.PromptDraft
import org.obrotro.android.domain.work.SessionFilter

/**
 * The work screens' view of the [mirror]: its state, the home list's [filter] and the composers'
 * [drafts], and every action the screens take on it.
 */
class WorkViewModel(private val mirror: DesktopMirror) : ViewModel(), WorkActions {
    /**
     * The mirror's own flow is handed out as is, not collected or copied into a flow of this
     * class.
     */
    val state: StateFlow<MirrorState> = mirror.state

    private val _filter = MutableStateFlow(SessionFilter())
    val filter: StateFlow<SessionFilter> = _filter.asStateFlow()

    private val _drafts = MutableStateFlow<Map<String, PromptDraft>>(emptyMap())

    /** Unsent drafts by session id (a new session's by its slot key, see [newSessionKey]). */
    val drafts: StateFlow<Map<String, PromptDraft>> = _drafts.asStateFlow()

    override fun send(sessionId: String, draft: PromptDraft) {
        mirror.send(sessionId, draft)
        // This runs only after mirror.send returns, so if the send throws, the draft stays in the
        // map.
        _drafts.update { it - sessionId }
    }

    /** Starts a session in [projectCwd] (null: the conversation project) with [draft]; its local id. */
    fun startSession(projectCwd: String?, draft: PromptDraft): String =
        mirror.startSession(projectCwd, draft).also { _drafts.update { it - newSessionKey(projectCwd) } }

    override fun stop(sessionId: String) = mirror.stop(sessionId)

    /**
     * Each call builds a new map, so the StateFlow emits a new value. A second draft for the same
     * id overwrites the first.
     */
    override fun setDraft(sessionId: String, draft: PromptDraft) = _drafts.update { it + (sessionId to draft) }

    override fun respond(sessionId: String, requestId: String, answers: List<RemoteQuestionAnswer>, cancelled: Boolean) =
        mirror.respond(sessionId, requestId, answers, cancelled)

    override fun setPinned(sessionId: String, pinned: Boolean) = mirror.setPinned(sessionId, pinned)

    override fun rename(sessionId: String, title: String) = mirror.rename(sessionId, title)

    override fun delete(sessionId: String) = mirror.delete(sessionId)

    override fun configure(sessionId: String, next: ModelChoice, current: RemoteSessionState) =
        mirror.configure(sessionId, next, current)

    override fun resync(sessionId: String) = mirror.resync(sessionId)

    override fun open(sessionId: String) = mirror.open(sessionId)

    override fun clearError() = mirror.clearError()

    override fun loadSkills(cwd: String?) = mirror.loadSkills(cwd)

    /** Loads the models of [sessionId], or those a new session may use when null. */
    fun loadModels(sessionId: String?) = mirror.loadModels(sessionId)

    /**
     * Each call builds a new FileSource bound to sessionId. Its three suspend calls pass that id
     * to the mirror with the path or file info.
     */
    override fun files(sessionId: String): FileSource = object : FileSource {
        override suspend fun list(path: String): List<RemoteFileEntry> = mirror.listFiles(sessionId, path)
        override suspend fun stat(path: String): RemoteFileInfo = mirror.statFile(sessionId, path)
        override suspend fun read(info: RemoteFileInfo): FileContent = mirror.readFile(sessionId, info)
    }

    fun cancelPairing() = mirror.cancelPairing()

    fun reconnect() = mirror.reconnect()

    suspend fun refresh() = mirror.refreshSessions()

    suspend fun refreshProjects() = mirror.refreshProjects()

    /**
     * Updating with a constant simply replaces the filter. Because StateFlow drops values equal to
     * the current one, setting an equal filter emits nothing.
     */
    fun setFilter(filter: SessionFilter) = _filter.update { filter }

    /**
     * The mirror receives the change function rather than a finished value, so the change is
     * applied to whatever preferences it holds.
     */
    fun setPreferences(change: (MirrorPreferences) -> MirrorPreferences) = mirror.setPreferences(change)

    fun signOutDirect() = mirror.signOutDirect()

    fun unpair() = mirror.unpair()

    fun setScreenOpen(open: Boolean) = mirror.setScreenOpen(open)

    /**
     * orEmpty gives a null projectCwd and an empty one the same key, so their new-session drafts
     * share one slot.
     */
    companion object {
        /** The drafts key of a new session in [projectCwd]. */
        fun newSessionKey(projectCwd: String?): String = "new:${projectCwd.orEmpty()}"
    }
}
