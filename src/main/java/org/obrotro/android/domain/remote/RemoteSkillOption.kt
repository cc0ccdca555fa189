package org.obrotro.android.domain.remote

import kotlinx.serialization.Serializable

/** A skill the desktop offers for the composer. */
@Serializable
data class RemoteSkillOption(
    val id: String,
    /** Where the skill comes from (the desktop's own word, e.g. a user or a project skill). */
    val kind: String,
    val name: String,
    val displayName: String? = null,
    val description: String? = null,
)
