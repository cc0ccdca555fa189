package org.obrotro.android.ui.work

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import org.obrotro.android.domain.work.SkillReference

/** Lazy list `itemContent` for the skill row, via its Composable invoke. */
internal class SkillBadgeItem(
    private val items: List<SkillReference>,
    private val skillName: (SkillReference) -> String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be below items.size, or the lookup throws.
        val skill = items[index]
        // The scope parameter is not used; only the name reaches the badge.
        SkillBadge(skillName(skill))
    }
}
