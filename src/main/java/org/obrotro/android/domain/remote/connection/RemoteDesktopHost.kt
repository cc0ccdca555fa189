package org.obrotro.android.domain.remote.connection

import kotlinx.serialization.json.JsonElement
import org.obrotro.android.domain.remote.protocol.RemoteErrorCode
import org.obrotro.android.domain.remote.protocol.RemoteEvent
import org.obrotro.android.domain.remote.protocol.RemoteRequest

/** What the desktop end of a [RemoteConnection] asks of the desktop it belongs to. */
interface RemoteDesktopHost {
    /**
     * Decides on a phone that proved its key ([connection]'s snapshot names it): null admits it, a
     * code refuses it. [pairing] is the phone's pairing field of its hello. Before waiting on its
     * user, the host calls [waiting], which tells the phone.
     */
    suspend fun admit(connection: RemoteConnection, pairing: String?, waiting: suspend () -> Unit): RemoteErrorCode?

    /** Answers a request; a [RemoteRequestException] answers with its error. */
    suspend fun handle(connection: RemoteConnection, request: RemoteRequest): JsonElement

    /** The kept events newer than [seq], oldest first, for a phone that comes back. */
    fun eventsAfter(seq: Long): List<RemoteEvent>
}
