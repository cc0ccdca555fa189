package org.obrotro.android.ui.settings

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import org.obrotro.android.app.SessionNotifier

/**
 * Where notification access is managed on this platform.
 *
 * Android raises a system dialog for the permission.
 *
 * [onResult] fires once the permission settles, with whether notifications are now allowed, whether
 * access was granted by the choice a moment ago or was already in place.
 */
@Composable
fun rememberNotificationAccess(onResult: (Boolean) -> Unit): NotificationAccess {
    val context = LocalContext.current
    // Read once on first composition; afterwards only the dialog's answer updates it.
    val granted = remember { mutableStateOf(SessionNotifier.allowed(context)) }
    // Keeps the newest onResult reachable from the remembered request and launcher callback
    // without rebuilding them.
    val onResultState = rememberUpdatedState(onResult)

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { answer ->
        granted.value = answer
        onResultState.value(answer)
    }

    // Before API 33 there is no runtime permission to ask for, so access is reported as granted.
    val request = remember(launcher, onResultState) {
        {
            // When access is already granted, the dialog is skipped and true is reported straight
            // away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || granted.value) {
                onResultState.value(true)
            } else {
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // Reading granted.value here recomposes callers when the answer arrives.
    return NotificationAccess(granted = granted.value, request = request)
}
