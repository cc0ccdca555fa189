/*
 * Defines an IllegalArgumentException subtype carrying a message and an optional cause.
 */
package org.obrotro.android.domain.remote.protocol

/**
 * Handlers catching IllegalArgumentException also catch this.
 */
class RemoteProtocolException(
    message: String,
    cause: Throwable? = null,
) : IllegalArgumentException(message, cause)
