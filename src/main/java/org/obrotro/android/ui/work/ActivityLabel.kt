package org.obrotro.android.ui.work

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.*
import org.obrotro.android.resources.*

/** What a streaming turn's [detail] (a tool's name, say) says the agent does now; working in general without one. */
@Composable
fun activityLabel(detail: String?): String = when (detail) {
    null, "" -> stringResource(Res.string.chat_working)
    "compacting" -> stringResource(Res.string.chat_compacting)
    "retrying" -> stringResource(Res.string.chat_retrying)
    else -> toolLabel(detail)?.let { stringResource(it) } ?: detail
}

/** The `tool_*` label of the agents' tool [name]; null for a tool it doesn't know. Integrations are `mcp…`. */
internal fun toolLabel(name: String): StringResource? = when (name.lowercase()) {
    "read", "read_file", "view", "cat" -> Res.string.tool_read_file
    "write", "write_file", "create" -> Res.string.tool_write_file
    "edit", "edit_file", "multi_edit", "patch", "apply_patch" -> Res.string.tool_edit_file
    "bash", "shell", "exec", "run", "run_command", "command" -> Res.string.tool_run_command
    "search", "grep", "glob", "find", "list", "ls" -> Res.string.tool_search_files
    "ask", "question", "ask_question", "ask_user" -> Res.string.tool_ask_question
    else -> if (name.startsWith("mcp")) Res.string.tool_integration else null
}
