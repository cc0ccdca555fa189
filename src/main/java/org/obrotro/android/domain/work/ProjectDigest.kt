package org.obrotro.android.domain.work

/** One project as the project sheet lists it: its sessions counted by group. */
data class ProjectDigest(
    val cwd: String,
    val name: String,
    val sessions: Int,
    val waiting: Int,
    val processing: Int,
) {
    companion object {
        /** The desktop's projects, the conversation project aside, in its order. */
        fun of(state: MirrorState): List<ProjectDigest> =
            state.projects.filterNot { it.isConversation }.map { project ->
                val own = state.sessions.filter { it.projectCwd == project.cwd }
                ProjectDigest(
                    project.cwd,
                    project.name,
                    own.size,
                    own.count { SessionStatusGroup.of(it.status) == SessionStatusGroup.Waiting },
                    own.count { SessionStatusGroup.of(it.status) == SessionStatusGroup.Processing },
                )
            }
    }
}
