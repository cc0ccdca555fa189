package org.obrotro.android.app

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.obrotro.android.domain.work.NotificationPrefs
import org.obrotro.android.domain.work.PromptDraft
import org.obrotro.android.domain.work.SessionAlert
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.notify_channel_link
import org.obrotro.android.resources.notify_channel_quiet
import org.obrotro.android.resources.notify_channel_sessions
import org.obrotro.android.resources.notify_failed
import org.obrotro.android.resources.notify_finished
import org.obrotro.android.resources.notify_needs_you
import org.obrotro.android.resources.notify_reply
import org.obrotro.android.resources.notify_reply_failed
import org.obrotro.android.resources.notify_reply_hint
import org.obrotro.android.resources.notify_summary
import org.obrotro.android.resources.work_untitled
import org.obrotro.android.shared.R

/**
 * The mirror's session alerts as notifications while the app is away, by the user's rules: the kinds
 * wanted, muted projects, and quiet hours (posted on the silent channel). A reply typed into a
 * notification goes to its session.
 */
object SessionNotifier {
    internal const val SESSIONS = "sessions"
    internal const val QUIET = "quiet"
    internal const val LINK = "link"

    /** The session a notification opens, in the launch intent it starts the app with. */
    const val EXTRA_SESSION = "org.obrotro.android.extra.SESSION"
    private const val KEY_REPLY = "reply"
    private const val TAG = "session"
    private const val GROUP = "sessions"
    private const val SUMMARY_ID = 0

    /** Whether the app may post notifications. */
    fun allowed(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled() &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)

    /** Creates the channels, then posts each alert the mirror raises (it holds them back while the app is seen). */
    fun watch(context: Context, container: AppContainer, scope: CoroutineScope) {
        scope.launch {
            val manager = context.getSystemService(NotificationManager::class.java)
            manager.createNotificationChannels(
                listOf(
                    NotificationChannel(SESSIONS, getString(Res.string.notify_channel_sessions), NotificationManager.IMPORTANCE_HIGH),
                    NotificationChannel(QUIET, getString(Res.string.notify_channel_quiet), NotificationManager.IMPORTANCE_LOW),
                    NotificationChannel(LINK, getString(Res.string.notify_channel_link), NotificationManager.IMPORTANCE_MIN),
                ),
            )
            container.mirror.alerts.collect { notify(context, container, it) }
        }
    }

    @SuppressLint("MissingPermission") // allowed() checks it
    private suspend fun notify(context: Context, container: AppContainer, alert: SessionAlert) {
        val prefs = container.preferences.notifications.value
        val wanted = when (alert) {
            is SessionAlert.Finished -> prefs.finished
            is SessionAlert.Failed -> prefs.failed
            is SessionAlert.NeedsYou -> prefs.needsYou
        }
        val project = container.mirror.state.value.session(alert.sessionId)?.projectCwd
        if (!wanted || project in prefs.mutedProjects || !allowed(context)) return
        val now = Calendar.getInstance().run { get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE) }
        val channel = if (quiet(prefs, now)) QUIET else SESSIONS
        val id = alert.sessionId.hashCode()
        val open = PendingIntent.getActivity(
            context, id,
            launchIntent(context).putExtra(EXTRA_SESSION, alert.sessionId).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val replyIntent = Intent(context, ReplyReceiver::class.java).putExtra(EXTRA_SESSION, alert.sessionId)
        val reply = NotificationCompat.Action.Builder(
            0,
            getString(Res.string.notify_reply),
            // Mutable: the system fills in the typed reply.
            PendingIntent.getBroadcast(context, id, replyIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT),
        ).addRemoteInput(RemoteInput.Builder(KEY_REPLY).setLabel(getString(Res.string.notify_reply_hint)).build()).build()
        val text = getString(
            when (alert) {
                is SessionAlert.Finished -> Res.string.notify_finished
                is SessionAlert.Failed -> Res.string.notify_failed
                is SessionAlert.NeedsYou -> Res.string.notify_needs_you
            },
        )
        val manager = NotificationManagerCompat.from(context)
        manager.notify(TAG, id, builder(context, channel, alert.title.ifBlank { getString(Res.string.work_untitled) }, text).setContentIntent(open).addAction(reply).build())
        val count = manager.activeNotifications.count { it.tag == TAG && it.id != SUMMARY_ID }
        val summary = getPluralString(Res.plurals.notify_summary, count, count)
        manager.notify(TAG, SUMMARY_ID, builder(context, channel, summary, summary).setGroupSummary(true).build())
    }

    /** The app's start, as the launcher opens it. */
    internal fun launchIntent(context: Context): Intent =
        Intent(Intent.ACTION_MAIN).setPackage(context.packageName).addCategory(Intent.CATEGORY_LAUNCHER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    private fun builder(context: Context, channel: String, title: String, text: String) =
        NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_stat_obrotro)
            .setContentTitle(title)
            .setContentText(text)
            .setGroup(GROUP)
            .setAutoCancel(true)

    /** Whether [minute] (after midnight) falls in [prefs]' quiet hours, which may run past midnight. */
    internal fun quiet(prefs: NotificationPrefs, minute: Int): Boolean = prefs.quietHours && when {
        prefs.quietStart <= prefs.quietEnd -> minute >= prefs.quietStart && minute < prefs.quietEnd
        else -> minute >= prefs.quietStart || minute < prefs.quietEnd
    }

    /** Sends a notification's reply to its session, or says it could not. */
    class ReplyReceiver : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            val sessionId = intent.getStringExtra(EXTRA_SESSION) ?: return
            val text = RemoteInput.getResultsFromIntent(intent)?.getCharSequence(KEY_REPLY)?.toString()?.takeIf { it.isNotBlank() } ?: return
            val container = AndroidAppContainer.get(context)
            val pending = goAsync()
            container.scope.launch {
                try {
                    val manager = NotificationManagerCompat.from(context)
                    val online = container.mirror.state.value.online
                    // Cleared as the reply goes out, so an alert that its turn raises before the desktop's answer stays;
                    // a refusal is told as being offline is.
                    if (online) manager.cancel(TAG, sessionId.hashCode())
                    if (!(online && container.mirror.reply(sessionId, PromptDraft(text))) && allowed(context)) {
                        val failed = getString(Res.string.notify_reply_failed)
                        manager.notify(TAG, sessionId.hashCode(), builder(context, SESSIONS, failed, failed).build())
                    }
                } finally {
                    pending.finish()
                }
            }
        }
    }
}
