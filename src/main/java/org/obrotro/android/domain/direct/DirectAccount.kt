package org.obrotro.android.domain.direct

import kotlinx.serialization.Serializable

/** The account signed in directly on this phone, as settings shows it. */
@Serializable
data class DirectAccount(val id: String, val name: String)
