package org.obrotro.android.ui.pairing

import androidx.compose.runtime.MutableState

/**
 * Leaves the code step for the password step, showing the entered [code] there (trimmed). A blank
 * code stays on the code step.
 */
internal fun advance(code: MutableState<String>, shown: MutableState<String>, step: MutableState<InviteStep>) {
    val entered = code.value.trim()
    if (entered.isEmpty()) return
    shown.value = entered
    step.value = InviteStep.Password
}
