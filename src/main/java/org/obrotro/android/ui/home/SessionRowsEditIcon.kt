/*
 * Outlined edit icon with a null content description, so accessibility services give it no spoken
 * label.
 */
package org.obrotro.android.ui.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable internal fun SessionRowsEditIcon() =
  Icon(Icons.Outlined.Edit, contentDescription = null)
