package org.obrotro.android.ui.remote

import org.obrotro.android.domain.remote.link.DesktopLink
import org.obrotro.android.domain.work.MirrorState

/**
 * The remote screen's viewer URL: the paired desktop's P2P target behind its relay, where its picture
 * is signalled. Null without a relay or a usable link.
 */
fun remoteViewerUrl(state: MirrorState): String? {
    val desktop = state.desktop ?: return null
    val relay = desktop.relayUrl?.takeIf { state.online } ?: return null
    return DesktopLink.p2pTarget(relay, desktop.desktopId)
}
