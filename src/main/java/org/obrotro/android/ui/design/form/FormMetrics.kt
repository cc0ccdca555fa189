package org.obrotro.android.ui.design.form

import androidx.compose.ui.unit.dp

/** Shared measures of the form kit, so sections and pickers line up. */
object FormMetrics {
  /** Corner radius of a section's rounded stack (a picker's pill follows it, inset). */
  val corner = 14.dp
  /** Horizontal padding of a row; also the default inset of the divider above it. */
  val rowPadding = 16.dp
}
