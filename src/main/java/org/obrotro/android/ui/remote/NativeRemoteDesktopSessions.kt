/*
 * Keeps one observable holder per target and lazily fills it with a native remote desktop session,
 * replacing stopped ones. configure must run first, or creating a session throws
 * IllegalStateException from requireNotNull. observe only makes an empty holder, so a target can
 * be watched before any session exists.
 */
package org.obrotro.android.ui.remote

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.obrotro.android.domain.remote.connection.RemoteTransport

object NativeRemoteDesktopSessions {
    private var applicationContext: Context? = null
    /**
     * Holders are never removed, so a stopped session stays visible until session or transport
     * replaces it.
     */
    private val sessions = mutableMapOf<String, MutableStateFlow<NativeRemoteDesktopSession?>>()

    fun configure(context: Context) {
        // Keeping the application context avoids retaining a shorter-lived context such as an
        // Activity.
        applicationContext = context.applicationContext
    }

    fun observe(target: String): StateFlow<NativeRemoteDesktopSession?> = synchronized(this) {
        sessions.getOrPut(target) { MutableStateFlow(null) }
    }

    fun session(target: String): NativeRemoteDesktopSession = synchronized(this) {
        val holder = sessions.getOrPut(target) { MutableStateFlow(null) }
        val existing = holder.value
        // Setting holder.value on replacement notifies anyone observing this target.
        if (existing != null && !existing.isStopped) return existing
        val context = requireNotNull(applicationContext) { "native remote desktop sessions are not configured" }
        NativeRemoteDesktopSession(context, target).also { holder.value = it }
    }

    fun transport(target: String): RemoteTransport = synchronized(this) {
        val holder = sessions.getOrPut(target) { MutableStateFlow(null) }
        val existing = holder.value
        val session = if (existing == null || existing.isStopped) {
            val context = requireNotNull(applicationContext) { "native remote desktop sessions are not configured" }
            NativeRemoteDesktopSession(context, target).also { holder.value = it }
        } else {
            existing
        }
        // runCatching catches any Throwable from the first attempt only, so a failure from the
        // replacement session propagates to the caller.
        runCatching { session.createControlTransport() }.getOrElse {
            // The session could not create a transport: stop it and bind a fresh one under the same lock.
            session.stop()
            val replacementContext = requireNotNull(applicationContext)
            NativeRemoteDesktopSession(replacementContext, target)
                .also { holder.value = it }
                .createControlTransport()
        }
    }
}
