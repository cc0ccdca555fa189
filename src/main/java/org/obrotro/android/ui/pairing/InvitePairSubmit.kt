package org.obrotro.android.ui.pairing

import androidx.compose.runtime.MutableState

/**
 * connecting is copied at construction and can go stale, while the state holders are passed live
 * on each invoke.
 */
internal class InvitePairSubmit(
    private val connecting: Boolean,
    private val onConnect: (String, String, String) -> Unit,
    private val codeDelegate: MutableState<String>,
    private val passwordDelegate: MutableState<String>,
    private val submittedDelegate: MutableState<Boolean>,
    private val relayDelegate: MutableState<String>,
    private val ownRelayDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        submit(connecting, onConnect, codeDelegate, passwordDelegate, submittedDelegate, relayDelegate, ownRelayDelegate)
    }
}
