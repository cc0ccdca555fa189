package org.obrotro.android.ui.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Makes the status and navigation bar icons light while shown (for dark screens), and restores
 * the previous icons on leaving. Does nothing where no activity window hosts the view.
 */
@Composable
fun LightSystemBarIcons() {
    val view = LocalView.current
    DisposableEffect(view) {
        // Unwrap context wrappers down to the hosting activity, if any.
        var walk: Context? = view.context
        while (walk is ContextWrapper && walk !is Activity) walk = walk.baseContext
        val window = (walk as? Activity)?.window ?: return@DisposableEffect onDispose {}
        val bars = WindowCompat.getInsetsController(window, view)
        val status = bars.isAppearanceLightStatusBars
        val navigation = bars.isAppearanceLightNavigationBars
        // "Light appearance" means dark icons, so false gives light icons.
        bars.isAppearanceLightStatusBars = false
        bars.isAppearanceLightNavigationBars = false
        onDispose {
            bars.isAppearanceLightStatusBars = status
            bars.isAppearanceLightNavigationBars = navigation
        }
    }
}
