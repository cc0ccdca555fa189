/*
 * Records which side ended a pairing; kotlinx.serialization writes each reason under its
 * SerialName string.
 */
package org.obrotro.android.domain.work

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class UnlinkReason {
    @SerialName("here")
    UnpairedHere,

    @SerialName("computer")
    UnpairedOnComputer,
}
