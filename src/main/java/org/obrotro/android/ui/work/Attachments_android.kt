/*
 * Builds the photo, camera and file attachment launchers for a Compose screen and turns each
 * outcome into an AttachmentPick passed to one callback. Photo and file results share one handler
 * that reads the returned URIs on the IO dispatcher. A camera click checks the hardware, then the
 * permission, then creates a shot file exposed through a FileProvider URI. The shot path is stored
 * in saveable state before the camera starts, and the camera result reads it back to load and
 * delete the file.
 */
package org.obrotro.android.ui.work

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Maps each picker activity result plus its launch to a reader or a delivery. */
@Composable
fun rememberAttachmentLaunchers(onPick: (AttachmentPick) -> Unit): AttachmentLaunchers {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Read through this state so launcher callbacks remembered in an earlier composition still
    // reach the latest onPick.
    val deliver by rememberUpdatedState(onPick)
    // Path of the file the camera is writing to; saved so a result that arrives
    // after the activity is recreated can still find and read its file.
    var pendingShotPath by rememberSaveable { mutableStateOf<String?>(null) }

    // Read the picked items off the main thread; forward each TooLarge notice,
    // then all picked attachments together as one Picked.
    val deliverPicks = { uris: List<Uri> ->
        if (uris.isNotEmpty()) {
            scope.launch {
                val results = withContext(Dispatchers.IO) {
                    uris.map { uri -> AttachmentReader.read(context, uri) }
                }
                // TooLarge notices go out one at a time before the merged Picked. For example,
                // three URIs where one is too large and two are readable yield one TooLarge and
                // then one Picked holding both attachments. Other result types are not forwarded.
                results.filterIsInstance<AttachmentPick.TooLarge>().forEach(deliver)
                val picked = results
                    .filterIsInstance<AttachmentPick.Picked>()
                    .flatMap { it.attachments }
                if (picked.isNotEmpty()) deliver(AttachmentPick.Picked(picked))
            }
        }
    }

    val photosLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(MAX_IMAGES),
        onResult = deliverPicks,
    )
    val filesLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments(),
        onResult = deliverPicks,
    )
    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { success ->
        val path = pendingShotPath ?: return@rememberLauncherForActivityResult
        pendingShotPath = null
        val shot = File(path)
        // When the capture is cancelled or fails, the prepared file is removed and nothing is
        // delivered.
        if (!success) {
            shot.delete()
            return@rememberLauncherForActivityResult
        }
        scope.launch {
            val pick = withContext(Dispatchers.IO) { AttachmentReader.readShot(shot) }
            // The shot file is deleted only after readShot has returned on the IO dispatcher.
            shot.delete()
            deliver(pick)
        }
    }
    // The path is saved before launch because the result callback relies on it, even after
    // recreation.
    val launchCamera = {
        val shot = AttachmentReader.newShotFile(context)
        val uri = FileProvider.getUriForFile(context, AttachmentReader.authority(context), shot)
        pendingShotPath = shot.path
        try {
            cameraLauncher.launch(uri)
        } catch (_: ActivityNotFoundException) {
            // No app handles the capture intent: drop the shot file and report the camera as unavailable.
            pendingShotPath = null
            shot.delete()
            deliver(AttachmentPick.CameraUnavailable)
        }
        Unit
    }
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) launchCamera() else deliver(AttachmentPick.CameraDenied)
    }
    // The checks run in order: hardware first, then an already granted permission launches
    // directly, and otherwise the request's answer decides.
    val onCameraClick = {
        val hasCamera = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        when {
            // No camera hardware: report it instead of asking for the permission.
            !hasCamera -> deliver(AttachmentPick.CameraUnavailable)
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED -> launchCamera()
            else -> permissionLauncher.launch(Manifest.permission.CAMERA)
        }
        Unit
    }

    // Keyed on the four launchers, so the returned object is rebuilt only when one of them
    // changes.
    return remember(photosLauncher, cameraLauncher, filesLauncher, permissionLauncher) {
        // The photo request asks for images only, capped by the MAX_IMAGES given to the contract.
        // The file request accepts any MIME type.
        AttachmentLaunchers(
            launchPhotos = {
                photosLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                )
            },
            launchCamera = onCameraClick,
            launchFiles = { filesLauncher.launch(arrayOf("*/*")) },
        )
    }
}
