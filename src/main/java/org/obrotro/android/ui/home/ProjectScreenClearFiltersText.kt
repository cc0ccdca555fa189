/*
 * Renders the localized clear-filters label in a Row-scoped slot, using the same string resource
 * as ClearFiltersText.
 */
package org.obrotro.android.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.work_clear_filters

@Composable internal fun RowScope.ProjectScreenClearFiltersText() =
  Text(stringResource(Res.string.work_clear_filters))
