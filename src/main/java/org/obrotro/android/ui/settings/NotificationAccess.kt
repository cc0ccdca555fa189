package org.obrotro.android.ui.settings

/**
 * The notification permission, and how to ask for it.
 *
 * [granted] is whether notifications are allowed for the app. [request] asks for the permission
 * where it has to be asked for; otherwise it reports access as granted right away.
 */
class NotificationAccess(
    val granted: Boolean,
    val request: () -> Unit,
)
