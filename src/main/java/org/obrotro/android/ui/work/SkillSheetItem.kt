/*
 * Renders one row of the skill picker as a composable lambda: it looks up the option at the index,
 * shows whether it is already picked, and makes a click report that skill and close the sheet.
 */
package org.obrotro.android.ui.work

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.obrotro.android.domain.remote.RemoteSkillOption
import org.obrotro.android.domain.work.SkillReference

// Lazy list item content for one skill option in the skill sheet.
internal class SkillSheetItem(
    private val items: List<RemoteSkillOption>,
    private val picked: List<SkillReference>,
    private val onPick: (SkillReference) -> Unit,
    private val onDismiss: () -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items.
        val option = items[index]
        val reference = SkillReference(option.kind, option.name)
        // The click lambda is remembered, so recompositions reuse it until onPick, reference or
        // onDismiss changes.
        SkillRow(
            option, reference in picked,
            remember(onPick, reference, onDismiss) {
                {
                    onPick(reference)
                    // Dismissal runs only after the pick has been reported.
                    onDismiss()
                }
            },
        )
    }
}
