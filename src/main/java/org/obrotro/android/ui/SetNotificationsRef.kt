package org.obrotro.android.ui

import org.obrotro.android.domain.work.NotificationPrefs

/**
 * The update function is handed over uncalled, so it runs inside setNotifications.
 */
internal class SetNotificationsRef(private val receiver: AppViewModel) : ((NotificationPrefs) -> NotificationPrefs) -> Unit {
    override fun invoke(change: (NotificationPrefs) -> NotificationPrefs) = receiver.setNotifications(change)
}
