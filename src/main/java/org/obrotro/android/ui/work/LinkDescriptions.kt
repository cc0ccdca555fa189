package org.obrotro.android.ui.work

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.link.LinkChannel
import org.obrotro.android.domain.remote.link.LinkIndicator
import org.obrotro.android.domain.remote.link.LinkSnapshot
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.link_connected
import org.obrotro.android.resources.link_connecting
import org.obrotro.android.resources.link_latency
import org.obrotro.android.resources.link_offline
import org.obrotro.android.resources.link_unauthorized
import org.obrotro.android.resources.link_unknown_pairing
import org.obrotro.android.resources.link_via_lan
import org.obrotro.android.resources.link_via_p2p
import org.obrotro.android.resources.link_via_relay

/** What [indicator] says in words; a reconnect that is waiting reads as offline until it tries. */
@Composable
fun describe(indicator: LinkIndicator): String = stringResource(
    when (indicator) {
        LinkIndicator.Online -> Res.string.link_connected
        LinkIndicator.Connecting -> Res.string.link_connecting
        LinkIndicator.Reconnecting, LinkIndicator.Offline -> Res.string.link_offline
        LinkIndicator.Unauthorized -> Res.string.link_unauthorized
        LinkIndicator.UnknownPairing -> Res.string.link_unknown_pairing
    },
)

/** How a usable [link] runs: its channel and round trip, e.g. "Local network · 12 ms"; null without a channel. */
@Composable
fun linkDetail(link: LinkSnapshot): String? {
    val channel = link.channel ?: return null
    val via = stringResource(
        when (channel) {
            LinkChannel.Lan -> Res.string.link_via_lan
            LinkChannel.Relay -> Res.string.link_via_relay
            LinkChannel.P2p -> Res.string.link_via_p2p
        },
    )
    return link.roundTripMs?.let { "$via · ${stringResource(Res.string.link_latency, it.toInt())}" } ?: via
}
