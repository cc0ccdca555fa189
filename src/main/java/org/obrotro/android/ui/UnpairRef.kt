package org.obrotro.android.ui

import org.obrotro.android.ui.work.WorkViewModel

/**
 * Exposes WorkViewModel.unpair as a non-suspending no-argument callback; each invoke forwards
 * once.
 */
internal class UnpairRef(private val receiver: WorkViewModel) : () -> Unit {
    override fun invoke() = receiver.unpair()
}
