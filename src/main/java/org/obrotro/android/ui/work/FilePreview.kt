/*
 * Shows one remote file full screen. FilePreview loads the file's metadata and then its bytes in a
 * produceState keyed on source, path and attempt. While a load is shown, it checks every few
 * seconds whether the file changed. Preview then picks a renderer by FilePreviewKind. Raising
 * attempt is the only way to load again; both the error's retry and the changed chip do it.
 * Open-with and share hand the loaded bytes to IntentFileExport on the screen's coroutine scope.
 */
package org.obrotro.android.ui.work

import android.util.Base64
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.RemoteFileInfo
import org.obrotro.android.domain.work.FileContent
import org.obrotro.android.domain.work.FileNames
import org.obrotro.android.domain.work.FilePreviewKind
import org.obrotro.android.domain.work.FileText
import org.obrotro.android.domain.work.FileViewError
import org.obrotro.android.domain.work.documents.DocumentLabels
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.files_no_app
import org.obrotro.android.resources.files_preview_unsupported
import org.obrotro.android.resources.files_rows_shown
import org.obrotro.android.resources.files_sheet_empty
import org.obrotro.android.ui.chat.MarkdownContent

/** How often the shown file's metadata is asked again: the computer sends no word of edits. */
private const val CHANGE_CHECK_MS = 5_000L

/**
 * The file at [path] (in the session's project, or absolute): its metadata, then its bytes, shown as
 * [FilePreviewKind] says, with open-with and share, and a chip that reloads it once it changed on the computer.
 */
@Composable
fun FilePreview(source: FileSource, path: String, onClose: () -> Unit, modifier: Modifier = Modifier) {
    // Remembered per context, so recompositions reuse one IntentFileExport.
    val context = LocalContext.current
    val export = remember(context) { IntentFileExport(context) }
    // Host for the snackbar; it is passed to openFile together with the no-app text.
    val notices = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Set by checkForChange while polling, and cleared when a load is shown; while true, the
    // reload chip is drawn.
    val changed = remember { mutableStateOf(false) }
    // Raising this restarts the load below even though source and path stay the same.
    var attempt by remember { mutableIntStateOf(0) }
    // A change in any key cancels the running load and starts a new one.
    val loaded by produceState<Result<Pair<RemoteFileInfo, FileContent>>?>(null, source, path, attempt) {
        // Reset first, so a reload shows the spinner instead of the previous file or error.
        value = null
        // stat runs before read, and read gets stat's result. A failure in either becomes a failed
        // Result, which is shown as FileError.
        value = runCatching { source.stat(path).let { it to source.read(it) } }
    }
    // Null both while loading and after a failure; loaded tells the two apart.
    val shown = loaded?.getOrNull()
    if (shown != null) {
        // Keyed on the shown pair, so each new load restarts polling. A reload or failure makes
        // shown null, and the effect then leaves composition and stops.
        LaunchedEffect(shown) {
            // The file just loaded is current, so any earlier chip goes away.
            changed.value = false
            while (true) {
                // The wait comes first, so the first check runs about 5 s after the load, then
                // roughly every 5 s plus the check's own time.
                delay(CHANGE_CHECK_MS)
                // Given this load's metadata and the flag it may set.
                checkForChange(source, shown.first, changed)
            }
        }
    }
    // Resolved here during composition, because openFile runs in a coroutine where stringResource
    // cannot be called.
    val noApp = stringResource(Res.string.files_no_app)
    // Both actions do nothing until a file is shown. They run on the screen's scope, so leaving
    // the screen cancels them.
    val openWith: () -> Unit = { shown?.let { (info, data) -> scope.launch { openFile(export, info, data, notices, noApp) } } }
    val share: () -> Unit = { shown?.let { (info, data) -> scope.launch { shareFile(export, info, data) } } }
    Scaffold(
        modifier,
        topBar = {
            Row(Modifier.statusBarsPadding().fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClose, content = FilePreviewButtons.closeIcon)
                // The name from stat once loaded; the requested path while loading or after a
                // failure.
                Text(
                    shown?.first?.name ?: path,
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Open-with and share appear only once a file is loaded.
                if (shown != null) {
                    IconButton(openWith, content = FilePreviewButtons.openWithIcon)
                    IconButton(share, content = FilePreviewButtons.shareIcon)
                }
            }
        },
        snackbarHost = { SnackbarHost(notices) },
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            // Copied to a local so the when below can smart-cast it.
            val result = loaded
            when {
                // Order matters: a null result means loading. A result with no shown pair is a
                // failure, so exceptionOrNull is non-null in the next branch.
                result == null -> Loading()
                shown == null -> FileError(FileViewError.from(result.exceptionOrNull()!!)) { attempt++ }
                else -> Preview(shown.first, shown.second, openWith, share)
            }
            // Drawn over whichever state is shown. After a tap it stays up through the reload
            // until the new load's effect clears it.
            if (changed.value) {
                Button({ attempt++ }, Modifier.align(Alignment.BottomCenter).padding(16.dp), content = FilePreviewButtons.reloadLabel)
            }
        }
    }
}

/** [content] drawn for its kind; a PDF or a clip the phone can't read falls back to [Unsupported]. */
@Composable
private fun Preview(info: RemoteFileInfo, content: FileContent, openWith: () -> Unit, share: () -> Unit) {
    // Set by the PDF or media player when it cannot read the bytes. It is keyed on content, so a
    // new file starts out readable.
    var unreadable by remember(content) { mutableStateOf(false) }
    // Worked out once per content from the name, the MIME type and the bytes.
    val kind = remember(content) { FilePreviewKind.of(info.name, content.mimeType, content.data) }
    val fill = Modifier.fillMaxSize()
    // Decoded only for the Image kind. A null bitmap sends the file to Unsupported.
    val image = remember(content) { if (kind == FilePreviewKind.Image) loadBitmap(content) else null }
    when {
        // This branch takes every fallback, so the branches below can rely on image being non-null
        // and the bytes being readable so far.
        unreadable || kind == FilePreviewKind.Unsupported || (kind == FilePreviewKind.Image && image == null) -> Unsupported(openWith, share)
        // The bytes are decoded as UTF-8 and scroll with 16 dp padding.
        kind == FilePreviewKind.Markdown -> MarkdownContent(content.data.decodeToString(), fill.verticalScroll(rememberScrollState()).padding(16.dp))
        kind == FilePreviewKind.Html -> WebPage(content.data.decodeToString())
        // The labels are resolved during composition and passed into the page that loadHtml builds
        // once per content.
        kind == FilePreviewKind.Document -> {
            // files_rows_shown stays unformatted: the document page fills in its counts.
            val labels = DocumentLabels(
                stringResource(Res.string.files_sheet_empty),
                stringResource(Res.string.files_rows_shown),
                stringResource(Res.string.files_preview_unsupported),
            )
            WebPage(remember(content) { loadHtml(info, content, labels) })
        }
        // Text goes through chunking instead of one Text, so long files stay cheap.
        kind == FilePreviewKind.Text -> TextChunks(content)
        // image is non-null here because the null case took the first branch.
        kind == FilePreviewKind.Image -> Image(image!!, info.name, fill.padding(8.dp).testTag("files.image"))
        kind == FilePreviewKind.WebImage -> {
            // An SVG needs its own type to draw; the desktop may name it only by extension.
            val type = if (FileNames.extensionOf(info.name) == "svg") "image/svg+xml" else content.mimeType
            // NO_WRAP keeps the base64 on one line, inside the data URL.
            val data = Base64.encodeToString(content.data, Base64.NO_WRAP)
            // A zero margin and max-width 100% make a wide image shrink to the page's width.
            WebPage("<body style=\"margin:0\"><img style=\"max-width:100%\" src=\"data:$type;base64,$data\"></body>")
        }
        // A PDF that fails to render flips unreadable, and the next composition shows Unsupported.
        kind == FilePreviewKind.Pdf -> PdfPreview(info.name, content.data, fill) { unreadable = true }
        else -> MediaPreview(info.name, content.data, kind == FilePreviewKind.Audio, fill) { unreadable = true }
    }
}

/** Text in chunks of lines, so a long file composes only the part on screen. */
@Composable
private fun TextChunks(content: FileContent) {
    // Undecodable bytes become empty text. Chunks are built once per content.
    val chunks = remember(content) { FileText.chunks(FileText.decode(content.data).orEmpty()) }
    val style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace)
    // The row renderer is rebuilt only when the chunks or the style change.
    val row = remember(chunks, style) { TextChunkRow(chunks, style) }
    LazyColumn(Modifier.fillMaxSize().testTag("files.text"), contentPadding = PaddingValues(16.dp)) {
        // Keyed by position: equal chunks (repeated lines) must not share a key.
        items(chunks.size, ItemKeyAt({ it }, chunks.indices.toList()), ItemContentTypeAt(NullContentType, chunks)) { row(this, it) }
    }
}

/** An HTML page in a WebView (scripts stay off). */
@Composable
private fun WebPage(html: String) = AndroidView(
    factory = ::WebView,
    modifier = Modifier.fillMaxSize().testTag("files.web"),
    onRelease = WebView::destroy,
    update = { it.loadDataWithBaseURL(null, html, "text/html", "utf-8", null) },
)

/** No preview: a note, and the file handed to another app. */
@Composable
private fun Unsupported(openWith: () -> Unit, share: () -> Unit) = Note(stringResource(Res.string.files_preview_unsupported)) {
    // Open-with is the outlined main action; share is the text button below it.
    OutlinedButton(openWith, content = FilePreviewButtons.openWithLabel)
    TextButton(share, content = FilePreviewButtons.shareLabel)
}
