package org.obrotro.android.domain.remote.pairing

/** Why pairing failed; each has its `pair_*` or `invalid_pairing_*` text. */
enum class PairingFailure {
    /** The pairing link is malformed, or the desktop there holds another key. */
    InvalidLink,

    /** The typed address is not host:port. */
    InvalidAddress,

    /** No endpoint of the desktop answered. */
    Unreachable,

    /** The desktop's user declined this phone. */
    Rejected,

    /** The desktop refused the invite this phone brought. */
    Unauthorized,

    InviteNotFound,
    WrongPassword,

    /** The relay asked about the invite did not answer. */
    RelayUnreachable,
}
