package org.obrotro.android.domain.work

import kotlinx.serialization.Serializable
import org.obrotro.android.domain.remote.pairing.StoredDesktop

/**
 * A paired desktop that is no longer linked, together with the [reason] it was unlinked.
 */
@Serializable
internal data class UnlinkedDesktop(
    val desktop: StoredDesktop,
    val reason: UnlinkReason,
)
