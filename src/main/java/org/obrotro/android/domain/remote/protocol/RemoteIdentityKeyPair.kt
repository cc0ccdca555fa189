package org.obrotro.android.domain.remote.protocol

/**
 * A device's long-lived Ed25519 identity: [publicKey] as the raw 32 bytes, [privateKey] PKCS#8
 * encoded. Made by [RemoteCrypto.generateIdentity]; the owner stores both.
 */
class RemoteIdentityKeyPair(val publicKey: ByteArray, val privateKey: ByteArray)
