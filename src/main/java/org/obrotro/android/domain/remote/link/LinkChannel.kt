package org.obrotro.android.domain.remote.link

/** The ways the phone reaches its desktop, best first where they compete. */
enum class LinkChannel {
    /** A WebSocket straight to one of the desktop's LAN endpoints. */
    Lan,

    /** A WebSocket through the desktop's relay. */
    Relay,

    /** The peer-to-peer data channel, set up through the relay. */
    P2p,
}
