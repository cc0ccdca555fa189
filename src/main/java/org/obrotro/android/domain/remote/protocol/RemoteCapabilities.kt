package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.Serializable

/** What an end speaks: the protocol version and optional features by name. */
@Serializable
data class RemoteCapabilities(
    val version: Int = 1,
    val features: List<String> = emptyList(),
)
