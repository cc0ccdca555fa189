/*
 * Draws the home entry at a list index as an EntryRow.
 */
package org.obrotro.android.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ItemContent(private val items: List<HomeEntry>) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val entry = items[index]
        // The default animateItem modifier fades rows in and out and animates their moves within
        // the lazy list.
        EntryRow(entry, with(scope) { Modifier.animateItem() })

    }
}
