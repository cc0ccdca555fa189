/*
 * Frame transport: suspending connect, send and close, a Flow of incoming frames, and closeReason,
 * which is null unless overridden.
 */
package org.obrotro.android.domain.remote.connection

import kotlinx.coroutines.flow.Flow
import org.obrotro.android.domain.remote.protocol.RemoteFrame

interface RemoteTransport {
    suspend fun connect()
    suspend fun send(frame: RemoteFrame)
    suspend fun close()
    val incoming: Flow<RemoteFrame>
    val closeReason: String? get() = null
}
