/*
 * Wraps advance over the code, shown and step states as a no-argument callback.
 */
package org.obrotro.android.ui.pairing

import androidx.compose.runtime.MutableState

internal class InvitePairAdvance(
    private val code: MutableState<String>,
    private val shown: MutableState<String>,
    private val step: MutableState<InviteStep>,
) : () -> Unit {
    override fun invoke() = advance(code, shown, step)
}
