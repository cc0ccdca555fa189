package org.obrotro.android.domain.remote.link

import org.obrotro.android.domain.remote.connection.RemoteLogger
import org.obrotro.android.domain.remote.connection.RemoteTransport
import org.obrotro.android.domain.remote.connection.WebSocketTransport
import org.obrotro.android.domain.remote.protocol.RemoteIdentityKeyPair

/** How a [DesktopLink] connects: this phone's identity, its timings and where transports come from. */
data class DesktopLinkOptions(
    val phoneId: String,
    val phoneName: String,
    val identity: RemoteIdentityKeyPair,
    val logger: RemoteLogger,
    /** How long the LAN endpoints may race before the relay is tried. */
    val lanBudgetMs: Long = 2_500,
    val reconnectDelayMs: Long = 3_000,
    val requestTimeoutMs: Long = 30_000,
    /** WebSocket transports for the LAN and relay URLs. */
    val transports: (String) -> RemoteTransport = WebSocketTransport.factory(),
    /** P2P transports by target ([DesktopLink.p2pTarget]); null: no P2P. */
    val p2pTransports: ((String) -> RemoteTransport)? = null,
)
