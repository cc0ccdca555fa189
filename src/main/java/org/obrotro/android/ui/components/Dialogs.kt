package org.obrotro.android.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Asks before an action: the [confirmLabel] button runs [onConfirm]; cancel, back or a tap
 * outside run [onDismiss]. The caller closes the dialog in either callback.
 */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onConfirm, Modifier.testTag("dialog.confirm")) { Text(confirmLabel) } },
    dismissButton = { TextButton(onDismiss, Modifier.testTag("dialog.cancel"), content = DialogButtonLabels.confirmCancelLabel) },
    title = { Text(title) },
    text = { Text(message) },
)

/**
 * Edits one line of text starting from [initial]: save hands the trimmed text to [onSave] and is
 * disabled while the text is blank; cancel runs [onDismiss].
 */
@Composable
fun TextInputDialog(
    title: String,
    initial: String,
    label: String,
    onSave: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Saveable, so a rotation keeps what was typed.
    var text by rememberSaveable { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                { onSave(text.trim()) },
                Modifier.testTag("dialog.save"),
                enabled = text.isNotBlank(),
                content = DialogButtonLabels.saveLabel,
            )
        },
        dismissButton = { TextButton(onDismiss, Modifier.testTag("dialog.cancel"), content = DialogButtonLabels.inputCancelLabel) },
        title = { Text(title) },
        text = {
            OutlinedTextField(
                text,
                { text = it },
                Modifier.fillMaxWidth().testTag("dialog.input"),
                label = { Text(label) },
                singleLine = true,
            )
        },
    )
}
