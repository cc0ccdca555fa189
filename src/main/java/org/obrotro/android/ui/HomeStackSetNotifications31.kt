package org.obrotro.android.ui

import org.obrotro.android.domain.work.NotificationPrefs

/**
 * The update function is handed over uncalled, so it runs inside setNotifications.
 */
internal class HomeStackSetNotifications31(private val receiver: AppViewModel) : ((NotificationPrefs) -> NotificationPrefs) -> Unit {
    override fun invoke(p1: (NotificationPrefs) -> NotificationPrefs) = receiver.setNotifications(p1)
}
