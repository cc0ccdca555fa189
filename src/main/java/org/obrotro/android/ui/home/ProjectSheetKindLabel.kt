/*
 * Shows the localized project-kind label as a lazy list item, in labelLarge style and the variant
 * color. Unlike ProjectKindHeader, it is not bold, is indented only 12dp from the start with 8dp
 * on top, and has no bottom padding.
 */
package org.obrotro.android.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.work_kind_project

@Composable internal fun LazyItemScope.ProjectSheetKindLabel() = Text(
  stringResource(Res.string.work_kind_project),
  color = MaterialTheme.colorScheme.onSurfaceVariant,
  style = MaterialTheme.typography.labelLarge,
  modifier = Modifier.padding(start = 12.dp, top = 8.dp),
)
