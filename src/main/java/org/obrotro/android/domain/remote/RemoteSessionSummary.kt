package org.obrotro.android.domain.remote

import kotlinx.serialization.Serializable

/** One row of the desktop's session list; cached as JSON on the phone. */
@Serializable
data class RemoteSessionSummary(
    val id: String,
    val title: String,
    /** Null while the desktop has not told it. */
    val status: RemoteSessionStatus? = null,
    val projectCwd: String? = null,
    val projectName: String? = null,
    /** Last activity, epoch milliseconds. */
    val updatedAt: Long = 0,
    val pinned: Boolean = false,
    /** The latest message, shortened, for the row's second line. */
    val preview: String? = null,
)
