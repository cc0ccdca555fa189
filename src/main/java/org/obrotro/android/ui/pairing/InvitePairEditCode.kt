package org.obrotro.android.ui.pairing

import androidx.compose.runtime.MutableState

/**
 * Holds the state objects, not their values, so back acts on current state.
 */
internal class InvitePairEditCode(
    private val shown: MutableState<String>,
    private val password: MutableState<String>,
    private val step: MutableState<InviteStep>,
) : () -> Unit {
    override fun invoke() = back(shown, password, step)
}
