package org.obrotro.android.ui.remote

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

/** Lock the hosting activity to landscape while [landscape] is true. */
@Composable
fun LandscapeWhile(landscape: Boolean) {
    val context = LocalContext.current
    // A change of either key disposes the previous effect first, undoing its lock.
    DisposableEffect(context, landscape) {
        // Unwrap context wrappers down to the hosting activity, if any.
        var walk: Context? = context
        // Stops at the first Activity or non-wrapper. activity is null if none is found.
        while (walk is ContextWrapper && walk !is Activity) {
            walk = walk.baseContext
        }
        val activity = walk as? Activity
        if (landscape) activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        OrientationDisposable(landscape, activity)
    }
}
