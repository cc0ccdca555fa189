package org.obrotro.android.ui.work

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.*
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import org.obrotro.android.domain.work.SkillReference
import org.obrotro.android.ui.theme.obrotroExtra

/** A skill picked for a prompt, as a small pill with its [name]. */
@Composable
fun SkillBadge(name: String) {
    Row(
        Modifier.clip(RoundedCornerShape(50)).background(MaterialTheme.obrotroExtra.chipBackground).padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.AutoAwesome, null, Modifier.size(14.dp))
        Text(name, style = MaterialTheme.typography.labelMedium, maxLines = 1)
    }
}

/** The badges of [skills] in a row, keyed by skill id (a skill is picked once); nothing without skills. */
@Composable
internal fun SkillBadgeRow(skills: List<SkillReference>, skillName: (SkillReference) -> String) {
    if (skills.isEmpty()) return
    @Suppress("UNCHECKED_CAST")
    val key = SkillKeyAt({ (it as SkillReference).id }, skills) as (Int) -> Any
    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        items(skills.size, key, SkillContentTypeAt(SkillNoContentType, skills)) { SkillBadgeItem(skills, skillName)(this, it) }
    }
}
