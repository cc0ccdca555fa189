package org.obrotro.android.domain.remote.pairing

import kotlinx.serialization.Serializable

/** The desktop this phone is paired with, as the phone keeps it. */
@Serializable
data class StoredDesktop(
    val desktopId: String,
    val desktopName: String,
    /** Its Ed25519 public key, the raw 32 bytes in base64. */
    val identityKey: String,
    /** "host:port" endpoints on its local networks. */
    val lanEndpoints: List<String> = emptyList(),
    /** Its relay's base URL, if it uses one. */
    val relayUrl: String? = null,
    /** When it was last reached, epoch ms; 0 when unknown. */
    val lastSeenAt: Long = 0,
)
