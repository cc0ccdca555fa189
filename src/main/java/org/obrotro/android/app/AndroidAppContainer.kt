package org.obrotro.android.app

import android.content.Context
import androidx.sqlite.driver.AndroidSQLiteDriver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.obrotro.android.core.nowEpochMs
import org.obrotro.android.data.remote.SqliteSessionCache
import org.obrotro.android.data.secure.KeystoreSecretStore
import org.obrotro.android.domain.work.DesktopMirror
import org.obrotro.android.domain.work.WidgetSummary
import org.obrotro.android.ui.remote.NativeRemoteDesktopSessions

/**
 * Process-scoped wiring for the Android plane. The live [AppContainer] (the single
 * [DesktopMirror] every screen reads) plus the cross-surface observers — the home
 * widget, the link service, and session notifications — all live as long as the
 * process, not as long as any one `Activity`.
 */
object AndroidAppContainer {

    private const val CACHE_FILE = "obrotro-cache.sqlite"

    /**
     * Volatile so the unsynchronized first read sees a fully published instance.
     */
    @Volatile
    private var instance: AppContainer? = null

    /**
     * Idempotent: every call after the first gets back the instance created the first
     * time, never a second mirror.
     */
    fun get(context: Context): AppContainer = instance ?: synchronized(this) {
        // The application context is kept rather than the caller's, so a process-lived container
        // never holds an Activity.
        instance ?: create(context.applicationContext).also { instance = it }
    }

    private fun create(context: Context): AppContainer {
        NativeRemoteDesktopSessions.configure(context)
        val preferences = AppPreferences()
        // SupervisorJob: a single failing child neither cancels the scope nor its siblings.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        // The database directory may not exist yet on first launch.
        val databasePath = context.getDatabasePath(CACHE_FILE).apply { parentFile?.mkdirs() }
        // The bonded Mac's secrets live in the Android Keystore.
        val platform = AppContainer.defaultMirrorPlatform(
            preferences,
            scope,
            SqliteSessionCache(AndroidSQLiteDriver(), databasePath.path),
            KeystoreSecretStore(context),
            phoneName(context),
            { TurnEndHaptics.play(context) },
            NativeRemoteDesktopSessions::transport,
        )
        val mirror = DesktopMirror(platform, scope)
        val container = AppContainer(preferences, scope, mirror)

        container.mirror.start()
        SessionNotifier.watch(context, container, scope)

        // Keeps the home-screen widget in step with the mirror, remembering when the
        // desktop was last seen online.
        scope.launch {
            // Held outside map so it survives across emissions; once the desktop has been online,
            // that time wins over the stored lastSeenAt.
            var lastOnline: Long? = null
            container.mirror.state
                .map { state ->
                    if (state.online) lastOnline = nowEpochMs()
                    // A lastSeenAt of zero or less counts as unknown and becomes null.
                    WidgetSummary.of(state, lastOnline ?: state.desktop?.lastSeenAt?.takeIf { it > 0L })
                }
                .distinctUntilChanged()
                .collect { summary -> SessionsWidget.update(context, summary) }
        }

        // The link service starts while the app is visible with the background link on and
        // a Mac paired, and stops once either is gone; otherwise it is left as it is.
        scope.launch {
            // combine emits nothing until all three flows have produced a value, so no start or
            // stop happens before then.
            combine(
                preferences.backgroundLink,
                container.mirror.state.map { it.paired },
                container.visible,
            ) { on, paired, visible ->
                if (on && paired) {
                    // Visible off while the link is on and a Mac paired maps to null, so
                    // backgrounding the app never stops a running service.
                    if (visible) true else null
                } else {
                    false
                }
            }.distinctUntilChanged()
                .collect { wanted ->
                    when (wanted) {
                        true -> LinkService.start(context)
                        false -> LinkService.stop(context)
                        null -> Unit
                    }
                }
        }
        return container
    }
}
