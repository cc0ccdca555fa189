/*
 * Groups five extra theme colors into one immutable value with generated equality and copy.
 */
package org.obrotro.android.ui.theme

import androidx.compose.ui.graphics.Color

data class ObrotroExtraColors(
    val pageBackground: Color,
    val secondaryText: Color,
    val border: Color,
    val chipBackground: Color,
    val success: Color
)
