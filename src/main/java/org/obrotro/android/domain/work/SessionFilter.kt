package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.RemoteSessionSummary

/** What a session list shows: a status group, a kind, a project and a search text; null or blank is any. */
data class SessionFilter(
    val status: SessionStatusGroup? = null,
    val kind: SessionKind? = null,
    val cwd: String? = null,
    val query: String = "",
) {
    /** The sessions that match, pinned first, then the most recently updated. */
    fun apply(sessions: List<RemoteSessionSummary>, conversationCwd: String?): List<RemoteSessionSummary> {
        val text = query.trim()
        return sessions.filter { session ->
            (status == null || SessionStatusGroup.of(session.status) == status) &&
                (kind == null || SessionKind.of(session, conversationCwd) == kind) &&
                (cwd == null || session.projectCwd == cwd) &&
                (text.isEmpty() || listOfNotNull(session.title, session.projectName).any { it.contains(text, ignoreCase = true) })
        }.sortedWith(compareByDescending<RemoteSessionSummary> { it.pinned }.then(UpdatedAtDescendingComparator()))
    }
}
