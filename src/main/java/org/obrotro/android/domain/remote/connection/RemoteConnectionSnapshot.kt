package org.obrotro.android.domain.remote.connection

/** A look at one [RemoteConnection]: its state, open requests and the peer it proved to be. */
data class RemoteConnectionSnapshot(
    val state: RemoteConnectionState,
    val pendingRequestCount: Int,
    val peerId: String?,
    val peerName: String?,
    /** The peer's raw Ed25519 public key, once it said hello. */
    val peerIdentityKey: ByteArray?,
    /** The six digits both ends show, once the peer's key is known. */
    val verificationCode: String?,
    /** Why the connection failed, if it did. */
    val failure: Throwable?,
)
