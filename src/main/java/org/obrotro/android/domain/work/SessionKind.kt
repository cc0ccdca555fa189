package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.RemoteSessionSummary

/** A session in the conversation project, or in a project folder. */
enum class SessionKind {
    Conversation,
    Project,
    ;

    companion object {
        /** A session with no project, or in [conversationCwd], is a conversation. */
        fun of(session: RemoteSessionSummary, conversationCwd: String?): SessionKind =
            if (session.projectCwd == null || session.projectCwd == conversationCwd) Conversation else Project
    }
}
