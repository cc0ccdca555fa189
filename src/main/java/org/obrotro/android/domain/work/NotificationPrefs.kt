package org.obrotro.android.domain.work

import kotlinx.serialization.Serializable

/** Which session alerts become notifications, and when they stay silent. */
@Serializable
data class NotificationPrefs(
    val finished: Boolean = true,
    val failed: Boolean = true,
    val needsYou: Boolean = true,
    /** Project cwds whose sessions never notify. */
    val mutedProjects: Set<String> = emptySet(),
    val quietHours: Boolean = false,
    /** Quiet hours, in minutes after midnight; the end may be on the next day. */
    val quietStart: Int = 22 * 60,
    val quietEnd: Int = 7 * 60,
)
