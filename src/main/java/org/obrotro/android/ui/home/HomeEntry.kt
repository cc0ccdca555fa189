/*
 * Groups an entry's icon, title, tag and click callback; detail defaults to null.
 */
package org.obrotro.android.ui.home

import androidx.compose.ui.graphics.vector.ImageVector

data class HomeEntry(
  val icon: ImageVector,
  val title: String,
  val tag: String,
  val onClick: () -> Unit,
  val detail: String? = null,
)
