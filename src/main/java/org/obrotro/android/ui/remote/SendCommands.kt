package org.obrotro.android.ui.remote

import kotlinx.serialization.json.put
import org.obrotro.android.domain.remote.RemotePointerCommand

/** Sends [commands] to the desktop on [session]'s input channel, in order. */
internal fun sendCommands(session: NativeRemoteDesktopSession, commands: List<RemotePointerCommand>) = commands.forEach { command ->
    session.sendInput("pointer") {
        put("kind", command.type)
        put("x", command.x)
        put("y", command.y)
        command.button?.let { put("button", it) }
        command.action?.let { put("action", it) }
    }
}
