package org.obrotro.android.ui.work

import org.obrotro.android.domain.remote.RemoteQuestionAnswer
import org.obrotro.android.domain.remote.RemoteSessionState
import org.obrotro.android.domain.work.ModelChoice
import org.obrotro.android.domain.work.PromptDraft

/**
 * The actions the work session screen calls.
 */
interface WorkActions {
    fun send(sessionId: String, draft: PromptDraft)

    fun stop(sessionId: String)

    fun setDraft(sessionId: String, draft: PromptDraft)

    /**
     * cancelled defaults to false, so a caller answering a request passes only the answers. A
     * caller passes true to cancel.
     */
    fun respond(
        sessionId: String,
        requestId: String,
        answers: List<RemoteQuestionAnswer>,
        cancelled: Boolean = false,
    )

    fun setPinned(sessionId: String, pinned: Boolean)

    fun rename(sessionId: String, title: String)

    fun delete(sessionId: String)

    /**
     * Takes the current state alongside the next choice, so the caller supplies the state the
     * change is made against.
     */
    fun configure(sessionId: String, next: ModelChoice, current: RemoteSessionState)

    fun resync(sessionId: String)

    fun open(sessionId: String)

    fun clearError()

    /** Loads the composer's skills for [cwd]. Default no-op, so fakes need not implement it. */
    fun loadSkills(cwd: String?) {}

    /** The `@ file` picker's source for the session, or null where there is none. Default null,
     *  so fakes need not provide one. */
    fun files(sessionId: String): FileSource? = null
}
