package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.Serializable

/** Why a request or a connection failed. */
@Serializable
data class RemoteError(val code: RemoteErrorCode, val message: String)
