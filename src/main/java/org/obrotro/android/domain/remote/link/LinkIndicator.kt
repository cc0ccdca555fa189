package org.obrotro.android.domain.remote.link

/** The link's state as the status pill names it (the `link_*` strings). */
enum class LinkIndicator {
    Online,
    Connecting,
    Reconnecting,
    Offline,
    Unauthorized,
    UnknownPairing,
    ;

    companion object {
        /** A lost pairing outranks everything but a usable link; a planned retry reads as Reconnecting. */
        fun of(link: LinkSnapshot): LinkIndicator = when {
            link.isUsable -> Online
            link.unknownPairing -> UnknownPairing
            link.unauthorized -> Unauthorized
            link.connecting -> Connecting
            link.retryAt != null -> Reconnecting
            else -> Offline
        }
    }
}
