package org.obrotro.android.ui.work

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/** The work screens' own colours: [red] for destructive actions, [card] under attachments, [pill]/[pillInk] for small badges. */
class WorkColors(val red: Color, val card: Color, val pill: Color, val pillInk: Color)

private val Light = WorkColors(Color(0xFFD93025), Color(0xFFE8E8E4), Color(0xFF2C2C2E), Color(0xFFFFFFFF))
private val Dark = WorkColors(Color(0xFFFF6B60), Color(0xFF2E2E33), Color(0xFFE5E5EA), Color(0xFF1C1C1E))

/** Picked by the current colour scheme's lightness, so any theme gets the matching set. */
val MaterialTheme.workColors: WorkColors
    @Composable get() = if (colorScheme.surface.luminance() < 0.5f) Dark else Light
