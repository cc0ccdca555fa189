package org.obrotro.android.ui.work

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import org.obrotro.android.resources.remote_route_vpn
import org.obrotro.android.ui.remote.remoteNetworkInterfaces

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

/**
 * How a usable [link] runs: its channel and round trip, e.g. "Local network · 12 ms"; null without a
 * channel. A direct channel while this phone is on a VPN tunnel runs through the VPN.
 */
@Composable
fun linkDetail(link: LinkSnapshot): String? {
    val channel = link.channel ?: return null
    val tunnel = remember(channel) { remoteNetworkInterfaces().any { it.isTunnel } }
    val via = stringResource(
        when {
            channel == LinkChannel.Relay -> Res.string.link_via_relay
            tunnel -> Res.string.remote_route_vpn
            channel == LinkChannel.Lan -> Res.string.link_via_lan
            else -> Res.string.link_via_p2p
        },
    )
    return link.roundTripMs?.let { "$via · ${stringResource(Res.string.link_latency, it.toInt())}" } ?: via
}
