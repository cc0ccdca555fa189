/*
 * Shows one of three views, chosen from the pairing phase and a saved invite flag: a progress view
 * with the verification code and a cancel button, the invite form, or the address form. The
 * address form holds the scan hint, troubleshooting tips, the last failure and the connect button.
 * A typed address goes to the link callback or the manual one, depending on its prefix.
 * failureText turns each PairingFailure into the message shown on both forms. An effect closes the
 * screen once the state reports pairing with a desktop object other than the one seen when the
 * screen opened.
 */
package org.obrotro.android.ui.pairing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.QrCode2
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.pairing.PairingFailure
import org.obrotro.android.domain.remote.pairing.PairingPhase
import org.obrotro.android.domain.work.MirrorState
import org.obrotro.android.resources.*
import org.obrotro.android.ui.design.GlassCircleButton
import org.obrotro.android.ui.theme.obrotroExtra

/**
 * Pairing: the hint to scan the desktop's QR code with the camera (its `obrotro://` link comes to
 * the app), a typed address ([onConnectManually]; a pasted link goes to [onConnectLink]) and an
 * invite ([onConnectWithCode]; null relay: the default). While [MirrorState.pairing] runs it shows
 * progress and the verification code, with [onCancel]; failures show under the form. It calls
 * [onClose] once a new desktop is paired, as its close button does.
 */
@Composable
fun PairingScreen(
    state: MirrorState,
    onConnectLink: (String) -> Unit,
    onConnectManually: (String) -> Unit,
    onConnectWithCode: (code: String, password: String, relay: String?) -> Unit,
    onCancel: () -> Unit,
    onClose: () -> Unit,
) {
    // Saveable, so it survives recreation. When no approval is pending it picks the invite form
    // over the address form.
    var invite by rememberSaveable { mutableStateOf(false) }
    // Kept exactly as typed; it is trimmed only when connect runs.
    var address by rememberSaveable { mutableStateOf("") }
    val phase = state.pairing
    // Pairing gives a new desktop object, so one other than the desktop at opening means success.
    val before = remember { state.desktop }
    // Reruns when either key changes. The check is by reference, so an equal but newly made
    // desktop still closes the screen, while a screen opened already paired to the same object
    // stays open.
    LaunchedEffect(state.paired, state.desktop) { if (state.paired && state.desktop !== before) onClose() }
    // Null unless the phase is Failed; the same text feeds the address form's error line and the
    // invite form's error.
    val failure = (phase as? PairingPhase.Failed)?.let { failureText(it.reason) }
    val secondary = MaterialTheme.obrotroExtra.secondaryText
    val connect = {
        val text = address.trim()
        if (text.startsWith("obrotro:", ignoreCase = true)) onConnectLink(text) else onConnectManually(text)
    }
    Column(Modifier.fillMaxSize().background(MaterialTheme.obrotroExtra.pageBackground).statusBarsPadding()) {
        // && binds tighter than ||, so this is WaitingApproval in either mode, or Connecting only
        // on the address form. An invite attempt that is connecting stays on its form, which gets
        // connecting = true instead.
        if (phase is PairingPhase.WaitingApproval || phase == PairingPhase.Connecting && !invite) {
            Column(
                Modifier.fillMaxWidth().padding(24.dp),
                Arrangement.spacedBy(16.dp),
                Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator()
                // The smart cast here is what makes phase.code readable.
                if (phase is PairingPhase.WaitingApproval) {
                    Text(stringResource(Res.string.pair_verification_code), style = MaterialTheme.typography.labelLarge)
                    Text(phase.code, Modifier.testTag("pair.code"), style = MaterialTheme.typography.displaySmall, fontFamily = FontFamily.Monospace)
                    Text(stringResource(Res.string.pair_code_hint), textAlign = TextAlign.Center)
                    Text(stringResource(Res.string.pair_waiting_approval), color = secondary, textAlign = TextAlign.Center)
                } else {
                    Text(stringResource(Res.string.pair_connecting))
                }
                // Only calls onCancel and leaves the invite flag alone, so the view returns to
                // whichever form started the attempt.
                OutlinedButton(onCancel, Modifier.testTag("pair.cancel")) { Text(stringResource(Res.string.cancel)) }
            }
        } else if (invite) {
            // Back clears the last attempt's failure, so it does not show on the address form.
            InvitePair(phase == PairingPhase.Connecting, { code, password, relay -> onConnectWithCode(code, password, relay.ifBlank { null }) }, {
                // Cancelling before the flag flips ends a running invite attempt rather than
                // leaving it to run behind the address form.
                onCancel()
                invite = false
            }, error = failure)
        } else {
            Column(
                Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 8.dp),
                Arrangement.spacedBy(12.dp),
            ) {
                // Calls onClose directly, without cancelling any attempt.
                GlassCircleButton(Icons.Filled.Close, stringResource(Res.string.close), onClose, testTag = "pair.close")
                Text(stringResource(Res.string.pair_title), style = MaterialTheme.typography.headlineSmall)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Outlined.QrCode2, null, Modifier.padding(end = 12.dp))
                    Text(stringResource(Res.string.pair_scan_hint), style = MaterialTheme.typography.titleMedium)
                }
                Text(stringResource(Res.string.pair_troubleshoot), style = MaterialTheme.typography.titleSmall)
                // The three tips appear in this fixed order, each as its own bulleted line.
                for (tip in listOf(Res.string.pair_troubleshoot_same_wifi, Res.string.pair_troubleshoot_firewall, Res.string.pair_troubleshoot_relay)) {
                    Text("• " + stringResource(tip), style = MaterialTheme.typography.bodyMedium, color = secondary)
                }
                Text(stringResource(Res.string.pair_manual_title), Modifier.padding(top = 12.dp), style = MaterialTheme.typography.titleMedium)
                Text(stringResource(Res.string.pair_manual_hint), style = MaterialTheme.typography.bodyMedium, color = secondary)
                OutlinedTextField(
                    address,
                    { address = it },
                    Modifier.fillMaxWidth().testTag("pair.address"),
                    label = { Text(stringResource(Res.string.pair_manual)) },
                    placeholder = { Text(stringResource(Res.string.pair_manual_placeholder)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Go),
                    keyboardActions = KeyboardActions(onGo = { if (address.isNotBlank()) connect() }),
                )
                // Shown only after a failed attempt; it clears when the phase leaves Failed.
                failure?.let { Text(it, Modifier.testTag("pair.error"), color = MaterialTheme.colorScheme.error) }
                // Disabled while the address is blank, and onGo has the same check, so connect
                // never runs on an empty or whitespace-only address.
                Button(connect, Modifier.fillMaxWidth().testTag("pair.connect"), enabled = address.isNotBlank()) {
                    Text(stringResource(Res.string.pair_connect))
                }
                // Switching to the invite form keeps the typed address for coming back.
                TextButton({ invite = true }, Modifier.testTag("pair.invite")) { Text(stringResource(Res.string.pair_invite)) }
            }
        }
    }
}

/** What a failed pairing says. */
@Composable
private fun failureText(reason: PairingFailure): String = stringResource(
    when (reason) {
        // Each reason maps to exactly one string. Only InvalidLink gets a second line, a hint
        // added after a newline below.
        PairingFailure.InvalidLink -> Res.string.invalid_pairing_invite
        PairingFailure.InvalidAddress -> Res.string.pair_manual_invalid
        PairingFailure.Unreachable -> Res.string.pair_failed_unreachable
        PairingFailure.Rejected -> Res.string.pair_failed_rejected
        PairingFailure.Unauthorized -> Res.string.pair_failed_unauthorized
        PairingFailure.InviteNotFound -> Res.string.pair_invite_not_found
        PairingFailure.WrongPassword -> Res.string.pair_invite_wrong_password
        PairingFailure.RelayUnreachable -> Res.string.pair_invite_unreachable
    },
) + if (reason == PairingFailure.InvalidLink) "\n" + stringResource(Res.string.invalid_pairing_invite_hint) else ""
