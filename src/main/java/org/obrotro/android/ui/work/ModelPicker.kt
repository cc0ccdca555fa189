package org.obrotro.android.ui.work

import androidx.compose.foundation.layout.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.RemoteModelOption
import org.obrotro.android.domain.work.ModelChoice
import org.obrotro.android.resources.*
import org.obrotro.android.ui.theme.obrotroExtra

/**
 * The model and thinking-level pickers: [choice] among [options] by provider; [fallback] names the
 * model while none is chosen. A new model keeps the level it supports ([ModelChoice.picking]); the
 * level picker shows only for a model with levels.
 */
@Composable
internal fun ModelPicker(options: List<RemoteModelOption>, choice: ModelChoice, fallback: String, onPick: (ModelChoice) -> Unit) {
    // 0: closed, 1: models, 2: levels.
    var menu by remember { mutableIntStateOf(0) }
    val model = options.firstOrNull { it.key == choice.modelKey }
    Row(Modifier.padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Box {
            AssistChip({ menu = 1 }, { Text(model?.name ?: fallback, maxLines = 1) }, Modifier.testTag("composer.model"))
            DropdownMenu(menu == 1, { menu = 0 }) {
                if (options.isEmpty()) DropdownMenuItem({ Text(stringResource(Res.string.chat_models_loading)) }, {}, enabled = false)
                ModelChoice.groups(options).forEach { group ->
                    Text(
                        group.provider,
                        Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.obrotroExtra.secondaryText,
                    )
                    group.models.forEach { option ->
                        DropdownMenuItem(
                            { Text(option.name) },
                            {
                                menu = 0
                                onPick(choice.picking(option.key, options))
                            },
                            trailingIcon = { if (option == model) Icon(Icons.Filled.Check, null) },
                        )
                    }
                }
            }
        }
        val levels = choice.levels(options)
        if (levels.isNotEmpty()) {
            Box {
                val shown = ModelChoice.shownLevel(choice.thinkingLevel, model)
                AssistChip({ menu = 2 }, { Text(shown?.let { levelLabel(it) } ?: stringResource(Res.string.chat_thinking_level)) }, Modifier.testTag("composer.level"))
                DropdownMenu(menu == 2, { menu = 0 }) {
                    levels.forEach { level ->
                        DropdownMenuItem(
                            { Text(levelLabel(level)) },
                            {
                                menu = 0
                                onPick(choice.copy(thinkingLevel = level))
                            },
                            trailingIcon = { if (level == shown) Icon(Icons.Filled.Check, null) },
                        )
                    }
                }
            }
        }
    }
}

/** A thinking level in words, by its `chat_level_*` text; one without a text as the desktop names it. */
@Composable
private fun levelLabel(level: String): String = Res.allStringResources["chat_level_$level"]?.let { stringResource(it) } ?: level
