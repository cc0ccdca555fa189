/*
 * Holds the settings for one remote connection: role, device details and capabilities, identity
 * key pair, optional expected peer key, connection id and tunables.
 */
package org.obrotro.android.domain.remote.connection

import org.obrotro.android.domain.remote.protocol.RemoteCapabilities
import org.obrotro.android.domain.remote.protocol.RemoteCrypto
import org.obrotro.android.domain.remote.protocol.RemoteIdentityKeyPair
import org.obrotro.android.domain.remote.protocol.RemoteRole

data class RemoteConnectionOptions(
    val role: RemoteRole,
    val deviceId: String,
    val deviceName: String,
    val capabilities: RemoteCapabilities,
    val identity: RemoteIdentityKeyPair,
    val expectedPeerIdentityKey: ByteArray?,
    val connectionId: String,
    val requestTimeoutMs: Long = 30_000,
    val resumeFrom: Long = 0,
    val randomBytes: (Int) -> ByteArray = RemoteCrypto::randomBytes,
)
