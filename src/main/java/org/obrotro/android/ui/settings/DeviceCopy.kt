package org.obrotro.android.ui.settings

import androidx.compose.ui.graphics.Color

/**
 * The text and status styling shown for a device, as plain values.
 */
internal data class DeviceCopy(
    val title: String,
    val status: String?,
    val statusColor: Color,
    val detail: String?,
    val note: String?,
    val showComputer: Boolean,
    val breathing: Boolean,
)
