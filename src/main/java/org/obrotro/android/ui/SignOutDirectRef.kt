/*
 * Exposes WorkViewModel.signOutDirect as a non-suspending no-argument callback for callers.
 */
package org.obrotro.android.ui

import org.obrotro.android.ui.work.WorkViewModel

internal class SignOutDirectRef(private val receiver: WorkViewModel) : () -> Unit {
    override fun invoke() = receiver.signOutDirect()
}
