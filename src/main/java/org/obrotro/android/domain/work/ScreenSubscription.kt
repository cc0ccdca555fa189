/*
 * Asks the desktop to start or stop sending screen updates and stores the resulting screen status
 * in the mirror's state. The reply is applied only if the wanted value still matches whether the
 * screen is open and the mirror active, so a late reply cannot undo a newer choice. Any failure is
 * logged as a warning with the wanted value and is not rethrown.
 */
package org.obrotro.android.domain.work

import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import org.obrotro.android.domain.remote.RemoteApi
import org.obrotro.android.domain.remote.link.DesktopLink
import org.obrotro.android.domain.remote.protocol.RemoteRequestMethod

internal class ScreenSubscription(
    private val link: DesktopLink,
    private val wanted: Boolean,
    private val mirror: DesktopMirror,
) {
    suspend operator fun invoke() {
        try {
            val response = link.request(
                RemoteRequestMethod.ScreenSubscribe,
                buildJsonObject {
                    put("active", wanted)
                    // The cursor flag is sent only when subscribing.
                    if (wanted) put("cursor", true)
                },
            )
            // Ignore the reply if the screen was opened or closed in the meantime
            if (wanted == (mirror.screenOpen && mirror.active)) {
                mirror._state.update {
                    // Unsubscribing clears the status to null instead of parsing the reply.
                    it.copy(screen = if (wanted) RemoteApi.readScreenStatus(response) else null)
                }
            }
        } catch (error: Throwable) {
            mirror.platform.logger.warn(
                "screen subscription failed",
                mapOf("active" to wanted, "error" to error.message.orEmpty()),
            )
        }
    }
}
