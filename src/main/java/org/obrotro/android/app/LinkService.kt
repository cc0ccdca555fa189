package org.obrotro.android.app

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.notify_link_text
import org.obrotro.android.resources.notify_link_title
import org.obrotro.android.shared.R

/**
 * Keeps the process, and so the mirror's link to the computer, alive while the app is away, as a
 * foreground service with its ongoing notification.
 */
class LinkService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = notification()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(ID, notification)
        }
        return START_STICKY
    }

    private fun notification(): Notification {
        val desktop = AndroidAppContainer.get(this).mirror.state.value.desktop?.desktopName.orEmpty()
        // Compose resources read suspend; the two strings come from the app's own assets at once.
        val (title, text) = runBlocking { getString(Res.string.notify_link_title, desktop) to getString(Res.string.notify_link_text) }
        return NotificationCompat.Builder(this, SessionNotifier.LINK)
            .setSmallIcon(R.drawable.ic_stat_obrotro)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val ID = 1

        fun start(context: Context) = ContextCompat.startForegroundService(context, Intent(context, LinkService::class.java))

        fun stop(context: Context) {
            context.stopService(Intent(context, LinkService::class.java))
        }
    }
}
