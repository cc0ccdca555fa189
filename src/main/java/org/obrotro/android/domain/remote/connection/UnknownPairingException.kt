package org.obrotro.android.domain.remote.connection

/**
 * Thrown when the desktop does not know this pairing.
 */
class UnknownPairingException(cause: Throwable) :
    IllegalStateException("the desktop does not know this pairing", cause)
