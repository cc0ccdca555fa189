/*
 * Exposes WorkViewModel.reconnect as a no-argument callback; unlike the refresh wrappers, it is
 * not suspending.
 */
package org.obrotro.android.ui

import org.obrotro.android.ui.work.WorkViewModel

internal class ReconnectRef(private val receiver: WorkViewModel) : () -> Unit {
    override fun invoke() = receiver.reconnect()
}
