package org.obrotro.android.ui.pairing

import androidx.compose.runtime.MutableState

/**
 * Holds the state objects, not their values, so advance acts on current state.
 */
internal class InvitePairAdvance(
    private val codeDelegate: MutableState<String>,
    private val shownDelegate: MutableState<String>,
    private val stepDelegate: MutableState<InviteStep>,
) : () -> Unit {
    override fun invoke() = advance(codeDelegate, shownDelegate, stepDelegate)
}
