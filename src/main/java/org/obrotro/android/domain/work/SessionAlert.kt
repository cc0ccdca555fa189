package org.obrotro.android.domain.work

/**
 * A change in a session the user may want to be told about. Each alert names the session it concerns.
 */
sealed interface SessionAlert {
    /**
     * dueOnLeaving keeps one alert per value of this, so alerts for different sessions never
     * replace each other.
     */
    val sessionId: String

    /** The session's title. */
    val title: String

    data class Finished(override val sessionId: String, override val title: String) : SessionAlert

    data class Failed(override val sessionId: String, override val title: String) : SessionAlert

    data class NeedsYou(override val sessionId: String, override val title: String) : SessionAlert
}
