package org.obrotro.android.domain.work

/**
 * A [SessionAlert] paired with the time [at] it was held.
 */
data class HeldAlert(val alert: SessionAlert, val at: Long)
