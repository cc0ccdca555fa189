package org.obrotro.android.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.obrotro.android.domain.work.NotificationPrefs
import org.obrotro.android.domain.work.SessionCache

/** The app's own settings: the background link, the theme and the notification rules. */
class AppPreferences {
    @Serializable
    private data class Values(
        val backgroundLink: Boolean = false,
        val themeMode: ThemeMode = ThemeMode.System,
        val notifications: NotificationPrefs = NotificationPrefs(),
    )

    private val values = MutableStateFlow(Values())
    private val _backgroundLink = MutableStateFlow(false)
    private val _themeMode = MutableStateFlow(ThemeMode.System)
    private val _notifications = MutableStateFlow(NotificationPrefs())

    /** Keep the link to the computer while the app is away. */
    val backgroundLink: StateFlow<Boolean> = _backgroundLink.asStateFlow()
    val themeMode: StateFlow<ThemeMode> = _themeMode.asStateFlow()
    val notifications: StateFlow<NotificationPrefs> = _notifications.asStateFlow()

    fun setBackgroundLink(on: Boolean) = set { it.copy(backgroundLink = on) }

    fun setThemeMode(mode: ThemeMode) = set { it.copy(themeMode = mode) }

    fun setNotifications(change: (NotificationPrefs) -> NotificationPrefs) = set { it.copy(notifications = change(it.notifications)) }

    private fun set(change: (Values) -> Values) {
        val next = values.updateAndGet(change)
        _backgroundLink.value = next.backgroundLink
        _themeMode.value = next.themeMode
        _notifications.value = next.notifications
    }

    /** Loads what [cache] holds, then writes every change back to it from [scope]. */
    internal fun persistIn(cache: SessionCache, scope: CoroutineScope) {
        cache.read(KEY)?.let { saved -> runCatching { Json.decodeFromString<Values>(saved) }.getOrNull() }?.let { saved -> set { saved } }
        scope.launch { values.drop(1).collect { cache.write(KEY, Json.encodeToString(it)) } }
    }

    private companion object {
        const val KEY = "app.preferences"
    }
}
