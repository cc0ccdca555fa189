package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Proves the sender holds its identity key: its Ed25519 signature (base64) over the peer's nonce. */
@Serializable
@SerialName("proof")
data class RemoteProof(val signature: String) : RemoteFrame
