/*
 * Renders one string of a fixed list as a Text row in a lazy list, picked by index, with every row
 * in one style.
 */
package org.obrotro.android.ui.work

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

internal class TextChunkRow(private val items: List<String>, private val style: TextStyle) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = Text(items[index], style = style)
}
