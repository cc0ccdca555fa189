package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.connection.RemoteLogger
import org.obrotro.android.domain.remote.connection.RemoteTransport
import org.obrotro.android.domain.remote.connection.WebSocketTransport

/** What [DesktopMirror] needs from the phone around it. */
class MirrorPlatform(
    val cache: SessionCache,
    val secrets: SecretStore,
    /** The name the desktop shows for this phone. */
    val phoneName: String,
    /** The relay asked about invite codes when the user names none; a setting. */
    val defaultRelayUrl: String,
    /** Plays the turn-end haptic. */
    val onTurnEnd: () -> Unit,
    val logger: RemoteLogger,
    /** WebSocket transports for the LAN and relay URLs. */
    val transports: (String) -> RemoteTransport = WebSocketTransport.factory(),
    /** P2P transports by target; null: no P2P. */
    val p2pTransports: ((String) -> RemoteTransport)? = null,
)
