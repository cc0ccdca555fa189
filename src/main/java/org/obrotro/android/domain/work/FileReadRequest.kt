/*
 * Sends a FileRead request with the caller's parameters over the link, tagged with the session id
 * given at construction, and returns the raw JSON reply.
 */
package org.obrotro.android.domain.work

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

import org.obrotro.android.domain.remote.link.DesktopLink
import org.obrotro.android.domain.remote.protocol.RemoteRequestMethod

internal class FileReadRequest(
    private val link: DesktopLink,
    private val sessionId: String,
) {
    suspend operator fun invoke(params: JsonObject): JsonElement =
        link.request(RemoteRequestMethod.FileRead, params, sessionId)
}
