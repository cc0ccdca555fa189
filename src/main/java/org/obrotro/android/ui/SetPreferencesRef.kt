/*
 * Forwards a preference-update function, which maps old MirrorPreferences to new ones, unchanged
 * to WorkViewModel.setPreferences; this wrapper never applies it itself.
 */
package org.obrotro.android.ui

import org.obrotro.android.domain.work.MirrorPreferences
import org.obrotro.android.ui.work.WorkViewModel

internal class SetPreferencesRef(private val receiver: WorkViewModel) : ((MirrorPreferences) -> MirrorPreferences) -> Unit {
    override fun invoke(change: (MirrorPreferences) -> MirrorPreferences) = receiver.setPreferences(change)
}
