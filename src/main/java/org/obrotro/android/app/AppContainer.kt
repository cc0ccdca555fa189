package org.obrotro.android.app

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.obrotro.android.data.remote.SqliteSessionCache
import org.obrotro.android.data.secure.KeystoreSecretStore
import org.obrotro.android.domain.remote.connection.RemoteLogger
import org.obrotro.android.domain.remote.connection.RemoteTransport
import org.obrotro.android.domain.work.DesktopMirror
import org.obrotro.android.domain.work.MirrorPlatform

/** The process's one [mirror] with the app's [preferences], its [scope] and whether the app is [visible]. */
class AppContainer(val preferences: AppPreferences, val scope: CoroutineScope, val mirror: DesktopMirror) {
    private val _visible = MutableStateFlow(false)

    /** An activity of the app is started. */
    val visible: StateFlow<Boolean> = _visible.asStateFlow()

    /** The app came to the front or left it; the mirror holds alerts while it is seen. */
    fun setVisible(visible: Boolean) {
        _visible.value = visible
        mirror.setActive(visible)
    }

    companion object {
        /** The relay asked about invite codes when the user names none; the `obrotro.relay` setting overrides it. */
        const val DEFAULT_RELAY_URL = "wss://relay.obrotro.app"

        /** Where the direct account signs in; the `obrotro.signin` setting overrides it. */
        val signInUrl: String get() = System.getProperty("obrotro.signin") ?: "https://account.obrotro.app/sign-in"

        /** The mirror's platform on Android; [preferences] are kept in [cache] too. */
        fun defaultMirrorPlatform(
            preferences: AppPreferences,
            scope: CoroutineScope,
            cache: SqliteSessionCache,
            secrets: KeystoreSecretStore,
            deviceName: String?,
            onTurnEnd: () -> Unit,
            p2pTransports: (target: String) -> RemoteTransport,
        ): MirrorPlatform {
            preferences.persistIn(cache, scope)
            return MirrorPlatform(
                cache,
                secrets,
                deviceName ?: "Android phone",
                System.getProperty("obrotro.relay") ?: DEFAULT_RELAY_URL,
                onTurnEnd,
                AndroidLogger,
                p2pTransports = p2pTransports,
            )
        }
    }
}

/** The link's log lines, in Android's log under one tag. */
private object AndroidLogger : RemoteLogger {
    private const val TAG = "Obrotro"
    override fun debug(message: String, fields: Map<String, Any?>) { Log.d(TAG, "$message $fields") }
    override fun info(message: String, fields: Map<String, Any?>) { Log.i(TAG, "$message $fields") }
    override fun warn(message: String, fields: Map<String, Any?>) { Log.w(TAG, "$message $fields") }
}
