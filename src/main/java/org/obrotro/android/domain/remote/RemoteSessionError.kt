/*
 * Serializable error value that carries a code string and a message string.
 */
package org.obrotro.android.domain.remote

import kotlinx.serialization.Serializable

@Serializable
data class RemoteSessionError(val code: String, val message: String)
