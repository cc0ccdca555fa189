package org.obrotro.android.domain.remote.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The first frame each end sends: who it is, its identity key and a nonce for the peer to sign. */
@Serializable
@SerialName("hello")
data class RemoteHello(
    val role: RemoteRole,
    val deviceId: String,
    val deviceName: String,
    val capabilities: RemoteCapabilities,
    /** Ed25519 public key, the raw 32 bytes in base64. */
    val identityKey: String,
    /** Fresh random bytes in base64; the peer's [RemoteProof] signs them. */
    val nonce: String,
    val connectionId: String,
    /** From the phone: the last event seq it saw; the desktop replays the newer ones (0: none). */
    val resumeFrom: Long = 0,
    /** From the phone: null when it comes back paired; while pairing, "" or an invite token. */
    val pairing: String? = null,
) : RemoteFrame
