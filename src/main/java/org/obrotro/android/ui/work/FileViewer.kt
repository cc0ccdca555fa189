/*
 * Browses the session's remote files. trail is a stack of entered folders whose last entry is the
 * folder being listed, and produceState loads that folder's listing keyed on source, folder and
 * attempt. Tapping a folder pushes it onto trail; tapping a file sets opened, which replaces the
 * whole screen with FilePreview. Back closes a preview first, then pops one folder, then stops
 * handling back at the top. FileError and Note are shared with FilePreview.
 */
package org.obrotro.android.ui.work

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.outlined.Article
import androidx.compose.material.icons.outlined.AudioFile
import androidx.compose.material.icons.outlined.Code
import androidx.compose.material.icons.outlined.FolderZip
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.PictureAsPdf
import androidx.compose.material.icons.outlined.Slideshow
import androidx.compose.material.icons.outlined.TableChart
import androidx.compose.material.icons.outlined.VideoFile
import androidx.compose.ui.graphics.vector.ImageVector
import org.obrotro.android.domain.work.FileCategory
import org.obrotro.android.domain.work.FileNames
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.RemoteFileEntry
import org.obrotro.android.domain.work.FileViewError
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.files_empty
import org.obrotro.android.resources.files_error_failed
import org.obrotro.android.resources.files_error_forbidden
import org.obrotro.android.resources.files_error_not_a_file
import org.obrotro.android.resources.files_error_not_found
import org.obrotro.android.resources.files_error_offline
import org.obrotro.android.resources.files_error_too_large
import org.obrotro.android.resources.files_error_unsupported_desktop
import org.obrotro.android.resources.files_root
import org.obrotro.android.ui.theme.obrotroExtra

/**
 * The session's files, from its project folder down, in the mirror's order. A folder opens in place and back
 * goes up (closing at the top); a file opens in [FilePreview].
 */
@Composable
fun FileViewer(source: FileSource, onClose: () -> Unit, modifier: Modifier = Modifier) {
    // Folders entered, outermost first; empty at the project root.
    var trail by remember { mutableStateOf(listOf<RemoteFileEntry>()) }
    // Path of the file being previewed, or null while browsing.
    var opened by remember { mutableStateOf<String?>(null) }
    // Raised by refresh and by retry to list the same folder again.
    var attempt by remember { mutableIntStateOf(0) }
    val folder = trail.lastOrNull()
    // At the root there is no folder, so an empty path is asked for.
    val listing by produceState<Result<List<RemoteFileEntry>>?>(null, source, folder, attempt) {
        // Reset first so a refresh shows the spinner.
        value = null
        value = runCatching { source.list(folder?.path.orEmpty()) }
    }
    // Enabled only when there is something to undo. For example, with trail [a, b] and a file
    // open, back closes the file, then goes to [a], then to []. After that the handler is off and
    // back passes on.
    BackHandler(opened != null || folder != null) { if (opened != null) opened = null else trail = trail.dropLast(1) }
    // Early return: only the preview composes, while the state and listing above stay remembered.
    // Closing the preview therefore shows the same folder without listing it again.
    opened?.let { return FilePreview(source, it, { opened = null }, modifier) }
    Surface(modifier.fillMaxSize()) {
        Column(Modifier.statusBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // At the root this closes the viewer; otherwise it goes up one folder.
                IconButton({ if (folder == null) onClose() else trail = trail.dropLast(1) }, content = FileViewerButtons.backIcon)
                // The folder's name, or the root label at the top.
                Text(
                    folder?.name ?: stringResource(Res.string.files_root),
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Lists the current folder again.
                IconButton({ attempt++ }, content = FileViewerButtons.refreshIcon)
            }
            // Copied to a local so the when below can smart-cast it.
            val result = listing
            val entries = result?.getOrNull()
            // Checked in order: loading, failure, empty folder, listing. A non-null result with no
            // entries is a failure, so exceptionOrNull is non-null there.
            when {
                result == null -> Loading()
                entries == null -> FileError(FileViewError.from(result.exceptionOrNull()!!)) { attempt++ }
                entries.isEmpty() -> Note(stringResource(Res.string.files_empty))
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    // Rows are keyed by path, so a refresh keeps unchanged rows in place.
                    items(entries, key = { it.path }) { entry ->
                        Row(
                            Modifier.fillMaxWidth()
                                .clickable { if (entry.isDirectory) trail = trail + entry else opened = entry.path }
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            // Folders share one icon; a file's icon comes from the category of its
                            // name.
                            Icon(if (entry.isDirectory) Icons.Outlined.Folder else icon(FileNames.category(entry.name)), null)
                            Text(entry.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }
                }
            }
        }
    }
}

/** [error]'s text, with a retry button where trying again may help. */
@Composable
internal fun FileError(error: FileViewError, onRetry: () -> Unit) = Note(
    stringResource(
        when (error) {
            // Used as a value, this when must cover every FileViewError, so a new case fails to
            // compile until it gets a text here.
            FileViewError.UnsupportedDesktop -> Res.string.files_error_unsupported_desktop
            FileViewError.Offline -> Res.string.files_error_offline
            FileViewError.Forbidden -> Res.string.files_error_forbidden
            FileViewError.NotFound -> Res.string.files_error_not_found
            FileViewError.TooLarge -> Res.string.files_error_too_large
            FileViewError.NotAFile -> Res.string.files_error_not_a_file
            FileViewError.Failed -> Res.string.files_error_failed
        },
    ),
) {
    // Only errors marked retryable offer retry, and retry raises the caller's attempt.
    if (error.retryable) Button(onRetry, content = FileViewerButtons.retryLabel)
}

/**
 * A centred note, with [actions] below it.
 */
@Composable
internal fun Note(text: String, actions: (@Composable () -> Unit)? = null) = Column(
    Modifier.fillMaxSize().padding(24.dp),
    Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
    Alignment.CenterHorizontally,
) {
    // Secondary colour, centred for text that wraps.
    Text(text, color = MaterialTheme.obrotroExtra.secondaryText, textAlign = TextAlign.Center)
    // Without actions, only the text shows.
    actions?.invoke()
}

/** A file row's icon by what the file holds. */
private fun icon(category: FileCategory): ImageVector = when (category) {
    // Used as a value, this when must map every FileCategory to an icon.
    FileCategory.Text -> Icons.Outlined.Description
    FileCategory.Web -> Icons.Outlined.Language
    FileCategory.Image -> Icons.Outlined.Image
    FileCategory.Pdf -> Icons.Outlined.PictureAsPdf
    FileCategory.Sheet -> Icons.Outlined.TableChart
    FileCategory.Slides -> Icons.Outlined.Slideshow
    FileCategory.Document -> Icons.Outlined.Article
    FileCategory.Audio -> Icons.Outlined.AudioFile
    FileCategory.Video -> Icons.Outlined.VideoFile
    FileCategory.Archive -> Icons.Outlined.FolderZip
    FileCategory.Code -> Icons.Outlined.Code
}
