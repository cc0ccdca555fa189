/*
 * Wraps submit and its connection inputs as a no-argument callback, forwarding them unchanged.
 */
package org.obrotro.android.ui.pairing

import androidx.compose.runtime.MutableState

internal class InvitePairSubmit(
    private val connecting: Boolean,
    private val onConnect: (String, String, String) -> Unit,
    private val code: MutableState<String>,
    private val password: MutableState<String>,
    private val submitted: MutableState<Boolean>,
    private val relay: MutableState<String>,
    private val ownRelay: MutableState<Boolean>,
) : () -> Unit {
    /**
     * connecting is fixed at construction, but the MutableState arguments are holders whose values
     * may change afterwards.
     */
    override fun invoke() {
        submit(connecting, onConnect, code, password, submitted, relay, ownRelay)
    }
}
