/*
 * Writes the media bytes to a file outside composition, shows a loading state until that finishes,
 * then plays the file in a platform VideoView with a MediaController. Audio is laid out as an
 * icon, the name and a 1dp-tall player whose controls anchor to it, while video fills a centered
 * box. A failed write and a playback error both end in the onUnplayable callback.
 */
package org.obrotro.android.ui.work

import android.content.Context
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AudioFile
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import java.io.File
import org.obrotro.android.ui.theme.obrotroExtra

@Composable
fun MediaPreview(
    name: String,
    data: ByteArray,
    audio: Boolean,
    modifier: Modifier,
    onUnplayable: () -> Unit,
) {
    val context = LocalContext.current
    // Wrapped in state so the effect and the view's error listener always call the latest
    // callback, even though the view is built once.
    val currentUnplayable = rememberUpdatedState(onUnplayable)
    // Keyed only on data, so new bytes rerun the write, but a new name alone does not; null means
    // the write is still pending, and runCatching turns a throwing write into a failed Result
    // instead of crashing.
    val fileResult by produceState<Result<File>?>(
        null,
        data,
    ) {
        value = runCatching {
            PreviewFiles.write(
                context = context,
                name = name,
                familyPath = "",
                data = data,
            )
        }
    }

    if (fileResult == null) {
        Loading()
        return
    }

    val file = fileResult!!.getOrNull()
    if (file == null) {
        // Keyed on the result, so the callback fires once per failed write rather than on every
        // recomposition.
        LaunchedEffect(fileResult) { currentUnplayable.value() }
        return
    }

    // Shared by both layouts; onRelease stops playback when the view leaves composition.
    val player: @Composable (Modifier) -> Unit = { playerModifier ->
        val testModifier = playerModifier.testTag("files.media")
        val factory = remember(currentUnplayable, file) {
            { viewContext: Context -> createVideoView(file, currentUnplayable, viewContext) }
        }
        AndroidView(
            factory = factory,
            modifier = testModifier,
            onRelease = VideoView::stopPlayback,
        )
    }
    if (audio) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                Icons.Outlined.AudioFile,
                contentDescription = null,
                modifier = Modifier.size(72.dp),
                tint = MaterialTheme.obrotroExtra.secondaryText,
            )
            Text(name, style = MaterialTheme.typography.titleMedium)
            // One dp of height keeps the view in the layout for the controller to anchor to while
            // showing almost nothing.
            player(Modifier.fillMaxWidth().height(1.dp))
        }
    } else {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            player(Modifier.fillMaxSize())
        }
    }
}

private fun createVideoView(
    file: File,
    onUnplayable: State<() -> Unit>,
    context: Context,
): VideoView = VideoView(context).apply {
    val media = MediaController(context).also { it.setAnchorView(this) }
    setMediaController(media)
    // Playback errors are reported through onUnplayable instead of the default dialog.
    setOnPreparedListener {
        // Seek past the start so a decoded frame is shown, and keep the controls visible.
        seekTo(1)
        media.show(0)
    }
    setOnErrorListener { _, _, _ ->
        onUnplayable.value()
        true
    }
    // Set after the listeners are attached, so prepare and error events from this path reach them.
    setVideoPath(file.path)
}
