package org.obrotro.android.ui.remote

import android.view.ViewGroup
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlin.math.roundToInt
import org.obrotro.android.domain.remote.RemoteKeys
import org.obrotro.android.domain.remote.RemoteScreenCursor
import org.obrotro.android.domain.remote.RemoteTrackpad
import org.obrotro.android.domain.remote.RemoteViewport
import org.obrotro.android.ui.media.imageBitmapFromBytes

/**
 * The desktop's live picture from the session at [viewerUrl], driven like a trackpad, with its
 * [screenCursor] drawn where the pointer is. While [keyboardOpen], what the phone's keyboard types goes
 * to the desktop; [onReleaseKeyboard] runs when the keyboard closes by itself.
 */
@Composable
fun RemoteDesktopSurface(
    viewerUrl: String,
    keyboardOpen: Boolean,
    onReleaseKeyboard: () -> Unit,
    screenCursor: RemoteScreenCursor?,
    modifier: Modifier = Modifier,
) {
    val session = remember { mutableStateOf(NativeRemoteDesktopSessions.session(viewerUrl)) }
    // A new URL, or the link's P2P transport replacing a failed session under it, brings a new session.
    LaunchedEffect(viewerUrl) {
        session.value = NativeRemoteDesktopSessions.session(viewerUrl)
        NativeRemoteDesktopSessions.observe(viewerUrl).collect { if (it != null && !it.isStopped) session.value = it }
    }
    val live = session.value
    val frame by live.frameSize.collectAsState()
    var box by remember { mutableStateOf(IntSize.Zero) }
    val picture = remember { mutableStateOf(Rect.Zero) }
    val viewport = remember { mutableStateOf(RemoteViewport()) }
    val pointer = remember { mutableStateOf<Pair<Float, Float>?>(null) }
    val trackpad = remember { RemoteTrackpad() }
    val surfaceFocus = remember { FocusRequester() }
    val keysFocus = remember { FocusRequester() }

    val view = LocalView.current
    DisposableEffect(view) {
        view.keepScreenOn = true
        KeepScreenOnDisposable(view)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, viewerUrl) {
        // Back in front, a session that failed meanwhile is replaced and the stream resumes.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) session.value.pauseRenderer()
            if (event == Lifecycle.Event.ON_RESUME) session.value = NativeRemoteDesktopSessions.session(viewerUrl).also { if (box != IntSize.Zero) it.showView(box) }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    DisposableEffect(Unit) { SessionRendererDisposable(session) }
    val showView = remember { ShowViewOnResize(session) }
    LaunchedEffect(box, live) { if (box != IntSize.Zero) showView(box) }
    // The frame fitted into the surface, centred, as the view draws it.
    LaunchedEffect(frame, box) {
        val size = frame
        picture.value = if (size == null || box == IntSize.Zero) Rect.Zero else {
            val scale = minOf(box.width.toFloat() / size.width, box.height.toFloat() / size.height)
            val shown = Size(size.width * scale, size.height * scale)
            Rect(Offset((box.width - shown.width) / 2, (box.height - shown.height) / 2), shown)
        }
    }

    LaunchedEffect(keyboardOpen) { (if (keyboardOpen) keysFocus else surfaceFocus).requestFocus() }
    // The keyboard closed by itself (back, its own key) after it showed: the screen's toggle goes off.
    val imeShown = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    var imeWasShown by remember { mutableStateOf(false) }
    LaunchedEffect(imeShown) {
        if (imeShown) {
            imeWasShown = true
        } else if (imeWasShown) {
            imeWasShown = false
            onReleaseKeyboard()
        }
    }

    val scope = rememberCoroutineScope()
    val haptics = LocalHapticFeedback.current
    val density = LocalDensity.current
    val gestures = remember(keyboardOpen) {
        // Gestures set the viewport that the picture shows, so it is both the current and the target one.
        RemoteDesktopSurfacePointerInput(keyboardOpen, surfaceFocus, density, scope, trackpad, haptics, picture, session, viewport, pointer, viewport)
    }
    Box(
        modifier
            .clipToBounds()
            .onSizeChanged { box = it }
            .focusRequester(surfaceFocus)
            .focusable()
            .pointerInput(keyboardOpen, gestures)
            .testTag("remote.surface"),
    ) {
        key(live) {
            AndroidView(
                // One parent at a time: the view leaves the AndroidView that hosted it before.
                factory = { live.view.also { (it.parent as? ViewGroup)?.removeView(it) } },
                modifier = Modifier.fillMaxSize().graphicsLayer {
                    // Zoomed about the picture's top-left corner, then shifted by the viewport's offset.
                    val shown = viewport.value
                    transformOrigin = TransformOrigin(0f, 0f)
                    scaleX = shown.zoom
                    scaleY = shown.zoom
                    translationX = picture.value.left * (1 - shown.zoom) + shown.offsetX
                    translationY = picture.value.top * (1 - shown.zoom) + shown.offsetY
                },
            )
        }
        val cursor = screenCursor
        val image = remember(cursor) { cursor?.let { imageBitmapFromBytes(it.image) } }
        if (cursor != null && image != null) Canvas(Modifier.fillMaxSize()) {
            val rect = picture.value
            if (rect.isEmpty) return@Canvas
            val shown = viewport.value
            val (x, y) = pointer.value ?: (trackpad.x to trackpad.y)
            val scale = cursor.scale(rect.width * shown.zoom)
            drawImage(
                image,
                dstOffset = IntOffset(
                    (rect.left + shown.offsetX + x * rect.width * shown.zoom - cursor.hotspotX * scale).roundToInt(),
                    (rect.top + shown.offsetY + y * rect.height * shown.zoom - cursor.hotspotY * scale).roundToInt(),
                ),
                dstSize = IntSize((cursor.width * scale).roundToInt(), (cursor.height * scale).roundToInt()),
            )
        }
        // Hidden: it holds the keyboard's focus and passes each typed piece on, staying empty.
        BasicTextField(
            TextFieldValue(),
            { if (it.text.isNotEmpty()) session.value.sendTyping(RemoteKeys.typing(it.text)) },
            Modifier.size(1.dp).alpha(0f).focusRequester(keysFocus).testTag("remote.keys"),
        )
    }
}
