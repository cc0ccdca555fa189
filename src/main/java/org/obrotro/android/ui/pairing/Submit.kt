package org.obrotro.android.ui.pairing

import androidx.compose.runtime.MutableState

/**
 * Hands the trimmed code, the password and the relay to [onConnect], and marks the form
 * [submitted]. The relay goes only when [ownRelay] is on, else blank: the default relay. Nothing
 * happens while [connecting] or while the code or the password is blank.
 */
internal fun submit(
    connecting: Boolean,
    onConnect: (String, String, String) -> Unit,
    code: MutableState<String>,
    password: MutableState<String>,
    submitted: MutableState<Boolean>,
    relay: MutableState<String>,
    ownRelay: MutableState<Boolean>,
) {
    val invite = code.value.trim()
    if (connecting || invite.isEmpty() || password.value.isEmpty()) return
    submitted.value = true
    onConnect(invite, password.value, if (ownRelay.value) relay.value.trim() else "")
}
