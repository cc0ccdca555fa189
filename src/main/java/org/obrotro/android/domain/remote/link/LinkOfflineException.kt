package org.obrotro.android.domain.remote.link

/** Thrown by [DesktopLink.request] when no connection to the desktop is usable. */
class LinkOfflineException : IllegalStateException("the desktop is not linked")
