package org.obrotro.android.ui.work

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.work.*
import org.obrotro.android.resources.*

/** The skills [catalog] offers, in a bottom sheet; a pick goes to [onPick] and closes the sheet. */
@Composable
internal fun SkillSheet(catalog: SkillCatalog, picked: List<SkillReference>, onPick: (SkillReference) -> Unit, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        val padding = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)
        Text(stringResource(Res.string.skills_title), padding, style = MaterialTheme.typography.titleMedium)
        val options = catalog.options
        when {
            options == null -> Text(stringResource(Res.string.skills_loading), padding)
            options.isEmpty() -> Text(stringResource(Res.string.skills_empty), padding)
            else -> {
                val item = SkillSheetItem(options, picked, onPick, onDismiss)
                LazyColumn { items(options.size) { item(this, it) } }
            }
        }
    }
}
