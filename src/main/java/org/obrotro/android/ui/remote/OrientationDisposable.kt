/*
 * Undoes the landscape lock that LandscapeWhile requests, once its disposable effect ends.
 */
package org.obrotro.android.ui.remote

import android.app.Activity
import android.content.pm.ActivityInfo

import androidx.compose.runtime.DisposableEffectResult

/** Restore the activity orientation on leaving composition. */
internal class OrientationDisposable(
    private val landscape: Boolean,
    private val activity: Activity?,
) : DisposableEffectResult {
    override fun dispose() {
        // Resets only when a lock was requested and an activity was found, so a non-landscape
        // effect leaves orientation alone.
        if (landscape) activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
