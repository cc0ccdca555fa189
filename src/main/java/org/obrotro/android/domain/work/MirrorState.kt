/*
 * Holds the whole mirror screen state as one immutable value, so any update means building a new
 * instance with copy. The member functions only read fields and derive answers from them. Most
 * lookups fall back to a default instead of null: an empty transcript, an empty skill catalog, the
 * unchanged id or a name taken from the path. Skill catalogs are keyed through skillScope, which
 * relies on conversationCwd, so the project flagged as conversation shares the global "" bucket.
 */
package org.obrotro.android.domain.work

import org.obrotro.android.domain.direct.DirectAccount
import org.obrotro.android.domain.remote.RemoteModelOption
import org.obrotro.android.domain.remote.RemoteProjectSummary
import org.obrotro.android.domain.remote.RemoteScreenCursor
import org.obrotro.android.domain.remote.RemoteScreenStatus
import org.obrotro.android.domain.remote.RemoteSessionSummary
import org.obrotro.android.domain.remote.TranscriptState
import org.obrotro.android.domain.remote.link.LinkSnapshot
import org.obrotro.android.domain.remote.pairing.PairingPhase
import org.obrotro.android.domain.remote.pairing.StoredDesktop

/**
 * A single immutable snapshot of the mirror screen's state.
 */
public data class MirrorState(
    val ready: Boolean = false,
    val paired: Boolean = false,
    val desktop: StoredDesktop? = null,
    val link: LinkSnapshot = LinkSnapshot.Offline,
    val sessions: List<RemoteSessionSummary> = emptyList(),
    val sessionsLoaded: Boolean = false,
    val projects: List<RemoteProjectSummary> = emptyList(),
    val models: Map<String, List<RemoteModelOption>> = emptyMap(),
    val newSessionModels: List<RemoteModelOption> = emptyList(),
    val lastModelChoice: ModelChoice = ModelChoice(),
    val transcripts: Map<String, TranscriptState> = emptyMap(),
    val startedSessions: Map<String, String> = emptyMap(),
    val startingSessions: Set<String> = emptySet(),
    val preferences: MirrorPreferences = MirrorPreferences(),
    val pairing: PairingPhase = PairingPhase.Idle,
    val lastError: MirrorError? = null,
    val unlinked: UnlinkReason? = null,
    val screen: RemoteScreenStatus? = null,
    val skillCatalogs: Map<String, SkillCatalog> = emptyMap(),
    val screenCursor: RemoteScreenCursor? = null,
    val direct: DirectAccount? = null,
    val directModels: List<RemoteModelOption> = emptyList(),
) {
    /**
     * Recomputed from link on every read and separate from paired, so a paired desktop can still
     * read as offline.
     */
    public val online: Boolean get() = link.isUsable
    public val directSignedIn: Boolean get() = direct != null

    /** Project the desktop marks as the conversation pseudo-project. */
    public val conversationCwd: String?
        get() = projects.firstOrNull { it.isConversation }?.cwd

    /** The per-project skill catalog; the conversation scope is the global bucket (""). */
    public fun skillCatalog(cwd: String?): SkillCatalog =
        skillCatalogs[skillScope(cwd)] ?: SkillCatalog()

    /** Resolve a chosen skill's pretty name across the loaded catalogs. */
    public fun skillName(skill: SkillReference): String =
        skillCatalogs.values
            .firstNotNullOfOrNull { catalog -> catalog.options?.firstOrNull { it.id == skill.id }?.displayName }
            ?: skill.name

    /**
     * Null, empty and the conversation project's cwd all map to "". For example, if the
     * conversation project's cwd is "/a/b", then skillScope("/a/b") returns "" and uses the global
     * catalog.
     */
    public fun skillScope(cwd: String?): String =
        if (cwd.isNullOrEmpty() || cwd == conversationCwd) "" else cwd

    /**
     * Falls back from the project list, to any session in that cwd, to the last path segment. For
     * example, "C:\\w\\app\\" is trimmed to "C:\\w\\app", which has no '/', so the result is
     * "app".
     */
    public fun projectName(cwd: String): String =
        projects.firstOrNull { it.cwd == cwd }?.name
            ?: sessions.firstOrNull { it.projectCwd == cwd }?.projectName
            ?: cwd.trimEnd('/', '\\').substringAfterLast('/').substringAfterLast('\\')

    /**
     * Maps each session's status through SessionStatusGroup.of, so each call scans the full list.
     */
    public fun count(group: SessionStatusGroup): Int =
        sessions.count { SessionStatusGroup.of(it.status) == group }

    /**
     * A session with no stored transcript yields TranscriptState.Empty rather than null.
     */
    public fun transcript(sessionId: String): TranscriptState =
        transcripts[sessionId] ?: TranscriptState.Empty

    /**
     * Returns the first match if ids repeat, and null when none match.
     */
    public fun session(sessionId: String): RemoteSessionSummary? =
        sessions.firstOrNull { it.id == sessionId }

    /**
     * Returns the mapped id from startedSessions, or the given id unchanged when it has no entry.
     */
    public fun resolve(sessionId: String): String =
        startedSessions[sessionId] ?: sessionId

    public fun isStarting(sessionId: String): Boolean =
        sessionId in startingSessions

}
