package org.obrotro.android.ui.pairing

import androidx.compose.runtime.MutableState

/**
 * Returns from the password step to the code step. The typed code stays for editing; the
 * password is dropped, since it belongs to the code it was typed for.
 */
internal fun back(shown: MutableState<String>, password: MutableState<String>, step: MutableState<InviteStep>) {
    shown.value = ""
    password.value = ""
    step.value = InviteStep.Code
}
