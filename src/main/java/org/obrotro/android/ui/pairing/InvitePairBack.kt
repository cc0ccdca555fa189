package org.obrotro.android.ui.pairing

import androidx.compose.runtime.MutableState

/**
 * Holds the state objects, not their values, so back acts on current state.
 */
internal class InvitePairBack(
    private val shownDelegate: MutableState<String>,
    private val passwordDelegate: MutableState<String>,
    private val stepDelegate: MutableState<InviteStep>,
) : () -> Unit {
    override fun invoke() = back(shownDelegate, passwordDelegate, stepDelegate)
}
