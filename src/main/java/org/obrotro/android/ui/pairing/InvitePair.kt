/*
 * Runs a two-step invite pairing form: a code step, then a password step with an optional relay
 * address. All form state lives in MutableState holders created here. The step, code, shown code,
 * relay and relay switch are saveable; the password and the submitted flag are not. The step
 * actions are remembered once over these same holders, so they act on current values when called,
 * while the submit action is rebuilt when connecting or onConnect change. Only the password step
 * can submit, and the connecting flag and the error come from the caller.
 */
package org.obrotro.android.ui.pairing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.back
import org.obrotro.android.resources.pair_connect
import org.obrotro.android.resources.pair_connecting
import org.obrotro.android.resources.pair_invite_code
import org.obrotro.android.resources.pair_invite_code_hint
import org.obrotro.android.resources.pair_invite_code_title
import org.obrotro.android.resources.pair_invite_edit_code
import org.obrotro.android.resources.pair_invite_next
import org.obrotro.android.resources.pair_invite_password
import org.obrotro.android.resources.pair_invite_password_hint
import org.obrotro.android.resources.pair_invite_password_title
import org.obrotro.android.resources.pair_invite_relay
import org.obrotro.android.resources.pair_invite_relay_toggle

/**
 * Pairing by invite: the desktop's invite code, then its password and, optionally, one's own
 * relay. [onConnect] gets the code, the password and the relay (blank, for the default relay,
 * unless "own relay" is on). While [connecting] nothing is sent again; [error] shows under the form after a submit
 * until the password is edited. [onBack] leaves from the code step; on the password step back
 * returns to the code.
 */
@Composable
fun InvitePair(
    connecting: Boolean,
    onConnect: (code: String, password: String, relay: String) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    error: String? = null,
) {
    // The raw code as typed, saveable across recreation.
    val code = rememberSaveable { mutableStateOf("") }
    // The code as displayed on the password step, kept apart from the editable code field.
    val shown = rememberSaveable { mutableStateOf("") }
    // Not saveable: the password is not written into the saved instance state.
    val password = remember { mutableStateOf("") }
    // The current step, saveable, so recreation keeps the user on the password step.
    val step = rememberSaveable { mutableStateOf(InviteStep.Code) }
    // Gates the error text. It is not saveable, so after recreation an error stays hidden until
    // the flag is set again.
    val submitted = remember { mutableStateOf(false) }
    // Kept while the switch is off, so turning it back on restores the typed address.
    val relay = rememberSaveable { mutableStateOf("") }
    val ownRelay = rememberSaveable { mutableStateOf(false) }
    // No keys are needed: the holders are the same instances on every recomposition, so each
    // action keeps working on live state.
    val advance = remember { InvitePairAdvance(code, shown, step) }
    val editCode = remember { InvitePairEditCode(shown, password, step) }
    val backStep = remember { InvitePairBackStep(shown, password, step) }
    // Rebuilt when connecting changes, since the action copies it.
    val submit = remember(connecting, onConnect) {
        InvitePairSubmit(connecting, onConnect, code, password, submitted, relay, ownRelay)
    }
    // Secondary color for the hints and the connecting text.
    val secondary = MaterialTheme.colorScheme.onSurfaceVariant

    // Scrolls vertically, so the form stays usable when its fields exceed the available height,
    // for example with the keyboard open.
    Column(
        modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // On the code step, back leaves the form through onBack; on the password step it runs
        // backStep instead.
        IconButton(if (step.value == InviteStep.Code) onBack else backStep, Modifier.testTag("invite.back")) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(Res.string.back))
        }
        when (step.value) {
            InviteStep.Code -> {
                Text(stringResource(Res.string.pair_invite_code_title), style = MaterialTheme.typography.headlineSmall)
                Text(stringResource(Res.string.pair_invite_code_hint), style = MaterialTheme.typography.bodyMedium, color = secondary)
                // The keyboard's Next key runs the same action as the Next button.
                OutlinedTextField(
                    code.value,
                    { code.value = it },
                    Modifier.fillMaxWidth().testTag("invite.code"),
                    label = { Text(stringResource(Res.string.pair_invite_code)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { advance() }),
                )
                // Disabled for a blank code, so a code of only spaces cannot advance.
                Button(advance, Modifier.fillMaxWidth().testTag("invite.next"), enabled = code.value.isNotBlank()) {
                    Text(stringResource(Res.string.pair_invite_next))
                }
            }
            InviteStep.Password -> {
                Text(stringResource(Res.string.pair_invite_password_title), style = MaterialTheme.typography.headlineSmall)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Weight 1f lets the shown code take the free width and pushes the edit button
                    // to the end.
                    Text(
                        shown.value,
                        Modifier.weight(1f).testTag("invite.shownCode"),
                        style = MaterialTheme.typography.titleMedium,
                        fontFamily = FontFamily.Monospace,
                    )
                    TextButton(editCode, Modifier.testTag("invite.editCode")) {
                        Text(stringResource(Res.string.pair_invite_edit_code))
                    }
                }
                Text(stringResource(Res.string.pair_invite_password_hint), style = MaterialTheme.typography.bodyMedium, color = secondary)
                // Masked and typed as a password field; the keyboard's Go key runs the same submit
                // action as the Connect button.
                OutlinedTextField(
                    password.value,
                    {
                        password.value = it
                        // A new password hides the error of the last attempt.
                        submitted.value = false
                    },
                    Modifier.fillMaxWidth().testTag("invite.password"),
                    label = { Text(stringResource(Res.string.pair_invite_password)) },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Go),
                    keyboardActions = KeyboardActions(onGo = { submit() }),
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(Res.string.pair_invite_relay_toggle), Modifier.weight(1f))
                    Switch(ownRelay.value, { ownRelay.value = it }, Modifier.testTag("invite.ownRelay"))
                }
                // The switch only shows or hides the relay field; the typed relay itself is not
                // cleared.
                if (ownRelay.value) {
                    OutlinedTextField(
                        relay.value,
                        { relay.value = it },
                        Modifier.fillMaxWidth().testTag("invite.relay"),
                        label = { Text(stringResource(Res.string.pair_invite_relay)) },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                    )
                }
                // The progress row takes precedence. The error shows only when not connecting,
                // after a submit, and with a non-null error.
                if (connecting) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CircularProgressIndicator(Modifier.padding(end = 8.dp).size(16.dp), strokeWidth = 2.dp)
                        Text(stringResource(Res.string.pair_connecting), style = MaterialTheme.typography.bodyMedium, color = secondary)
                    }
                } else if (submitted.value && error != null) {
                    Text(error, Modifier.testTag("invite.error"), color = MaterialTheme.colorScheme.error)
                }
                // Enabled only while not connecting and with a non-empty password. Unlike the
                // code, a password of spaces counts, so " " enables it.
                Button(
                    submit,
                    Modifier.fillMaxWidth().testTag("invite.connect"),
                    enabled = !connecting && password.value.isNotEmpty(),
                ) { Text(stringResource(Res.string.pair_connect)) }
            }
        }
    }
}
