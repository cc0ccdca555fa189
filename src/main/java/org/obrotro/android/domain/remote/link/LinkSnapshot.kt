package org.obrotro.android.domain.remote.link

import org.obrotro.android.domain.remote.RemoteDeviceStatus

/** What the [DesktopLink] can do right now, for the mirror and the status pill. */
data class LinkSnapshot(
    /** Requests can go out now. */
    val isUsable: Boolean = false,
    val channel: LinkChannel? = null,
    /** The desktop's status as it last reported it. */
    val desktop: RemoteDeviceStatus? = null,
    /** The round trip of the last status request. */
    val roundTripMs: Long? = null,
    /** An attempt to connect is under way. */
    val connecting: Boolean = false,
    /** When the next attempt starts (epoch ms), while waiting to reconnect. */
    val retryAt: Long? = null,
    /** The desktop no longer knows this phone; the link stopped trying. */
    val unknownPairing: Boolean = false,
    /** A desktop answered with another identity key than the paired one. */
    val unauthorized: Boolean = false,
    /** What the desktop told of its OS, CPU and RAM. */
    val diagnostics: DesktopDiagnostics? = null,
) {
    companion object {
        /** No link at all. */
        val Offline = LinkSnapshot()
    }
}
