/*
 * Small composables that draw localized labels and a fixed spacer. Each receiver scope limits
 * where it can be called: LazyItemScope ones only inside lazy list items, RowScope ones only
 * inside a Row-scoped lambda such as a button's content. Text comes from the shared Res table
 * through stringResource, so it follows the current locale.
 */
package org.obrotro.android.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.cancel
import org.obrotro.android.resources.work_clear_filters
import org.obrotro.android.resources.work_kind_project

@Composable
internal fun LazyItemScope.HomeSpacer() = Spacer(Modifier.height(8.dp))

/**
 * Semibold titleSmall in the variant color, indented 20dp from the start.
 */
@Composable
internal fun LazyItemScope.ProjectKindHeader() {
  Text(
    stringResource(Res.string.work_kind_project),
    color = MaterialTheme.colorScheme.onSurfaceVariant,
    style = MaterialTheme.typography.titleSmall,
    fontWeight = FontWeight.SemiBold,
    modifier = Modifier.padding(start = 20.dp, top = 12.dp, bottom = 4.dp),
  )
}

@Composable internal fun RowScope.ClearFiltersText() =
  Text(stringResource(Res.string.work_clear_filters))

/**
 * The explicit onSurface color overrides the content color that a surrounding container would
 * otherwise pass down.
 */
@Composable internal fun RowScope.CancelText() =
  Text(stringResource(Res.string.cancel), color = MaterialTheme.colorScheme.onSurface)
