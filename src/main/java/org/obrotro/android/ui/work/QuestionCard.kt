package org.obrotro.android.ui.work

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.*
import org.obrotro.android.resources.*

/**
 * The agent's [request]: each question's options, one or (multiSelect) any number, and an answer of
 * one's own where allowed; several questions as tabs. Submit answers every question, in the options'
 * order with the own answer last; cancel answers none.
 */
@Composable
internal fun QuestionCard(request: RemoteQuestionRequest, onAnswer: (List<RemoteQuestionAnswer>) -> Unit, onCancel: () -> Unit) {
    val questions = request.questions
    val picks = remember(request.requestId) { questions.map { mutableStateListOf<String>() } }
    // Null while "other" is not chosen.
    val others = remember(request.requestId) { questions.map { mutableStateOf<String?>(null) } }
    var tab by remember(request.requestId) { mutableIntStateOf(0) }
    fun answers(i: Int) = questions[i].options.filter { it in picks[i] } + listOfNotNull(others[i].value?.trim()?.ifEmpty { null })

    Column(
        Modifier.fillMaxWidth().padding(8.dp).background(MaterialTheme.workColors.card, RoundedCornerShape(16.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(stringResource(Res.string.chat_question_title), style = MaterialTheme.typography.labelLarge)
        if (questions.size > 1) {
            SecondaryTabRow(tab) {
                questions.indices.forEach { Tab(tab == it, { tab = it }, text = { Text(stringResource(Res.string.chat_question_tab, it + 1)) }) }
            }
        }
        val item = questions[tab]
        val picked = picks[tab]
        val other = others[tab]
        Text(item.question, style = MaterialTheme.typography.bodyLarge)
        if (item.multiSelect) Text(stringResource(Res.string.chat_question_multi_hint), style = MaterialTheme.typography.bodySmall)
        item.options.forEach { option ->
            val on = option in picked
            Choice(option, on, item.multiSelect) {
                when {
                    item.multiSelect -> if (on) picked -= option else picked += option
                    else -> {
                        picked.clear()
                        picked += option
                        other.value = null
                    }
                }
            }
        }
        if (item.allowOther) {
            Choice(stringResource(Res.string.chat_question_other), other.value != null, item.multiSelect) {
                if (!item.multiSelect) picked.clear()
                other.value = if (item.multiSelect && other.value != null) null else other.value.orEmpty()
            }
            other.value?.let { text ->
                OutlinedTextField(
                    text, { other.value = it }, Modifier.fillMaxWidth().testTag("question.other"),
                    placeholder = { Text(stringResource(Res.string.chat_question_other_placeholder)) },
                )
            }
        }
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp, Alignment.End)) {
            TextButton(onCancel) { Text(stringResource(Res.string.cancel)) }
            if (tab < questions.lastIndex) {
                Button({ tab++ }, enabled = answers(tab).isNotEmpty()) { Text(stringResource(Res.string.chat_question_next)) }
            } else {
                Button(
                    { onAnswer(questions.mapIndexed { i, q -> RemoteQuestionAnswer(q.question, answers(i)) }) },
                    enabled = questions.indices.all { answers(it).isNotEmpty() },
                ) { Text(stringResource(Res.string.chat_question_submit)) }
            }
        }
    }
}

/** One answer to pick: a check box where several may be picked, else a radio button. */
@Composable
private fun Choice(label: String, on: Boolean, multi: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().selectable(on, role = if (multi) Role.Checkbox else Role.RadioButton, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (multi) Checkbox(on, null) else RadioButton(on, null)
        Text(label)
    }
}
