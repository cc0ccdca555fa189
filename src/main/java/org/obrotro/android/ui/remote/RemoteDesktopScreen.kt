/*
 * Draws a full-screen black remote-control view for one paired desktop from a MirrorState and an
 * optional viewer URL. It derives whether control is allowed, whether screen or input permission
 * is denied, and from those whether the live surface can be shown at all. Local button and picture
 * composables close over that derived state and the keyboard and landscape toggles, so both
 * layouts reuse them. The layout is chosen by the space left after the safe-drawing insets.
 * Entering and leaving composition is reported through onScreenOpen.
 */
package org.obrotro.android.ui.remote

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Keyboard
import androidx.compose.material.icons.outlined.LaptopChromebook
import androidx.compose.material.icons.outlined.ScreenRotation
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.remote.RemoteInputState
import org.obrotro.android.domain.remote.RemoteScreenState
import org.obrotro.android.domain.remote.link.LinkIndicator
import org.obrotro.android.domain.work.MirrorState
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.close
import org.obrotro.android.resources.remote_control
import org.obrotro.android.resources.remote_control_hint
import org.obrotro.android.resources.remote_control_not_allowed
import org.obrotro.android.resources.remote_control_offline
import org.obrotro.android.resources.remote_input_permission_denied
import org.obrotro.android.resources.remote_keyboard
import org.obrotro.android.resources.remote_keyboard_hint
import org.obrotro.android.resources.remote_rotate
import org.obrotro.android.resources.remote_screen_permission_denied
import org.obrotro.android.ui.design.GlassCircleButton
import org.obrotro.android.ui.theme.LightSystemBarIcons
import org.obrotro.android.ui.work.describe
import org.obrotro.android.ui.work.linkDetail

/** White content on the black background. */
private val OnBlack = Color.White

/**
 * Shows a paired desktop's picture and lets the phone control it. When the picture
 * can't be shown, one message names the reason:
 *
 *  - control switched off on the desktop → remote_control_not_allowed
 *  - screen permission denied → remote_screen_permission_denied
 *  - otherwise → remote_control_offline
 *
 * When only input is denied, the picture stays visible but view-only.
 */
@Composable
fun RemoteDesktopScreen(
    state: MirrorState,
    /** Surface URL; the picture is shown only when it is set. */
    viewerUrl: String?,
    onClose: () -> Unit,
    onScreenOpen: (Boolean) -> Unit = {},
) {
    // Keyed on Unit, so it runs once when the screen enters composition and disposes once when it
    // leaves; recomposition does not re-report true or false.
    DisposableEffect(Unit) {
        onScreenOpen(true)
        onDispose { onScreenOpen(false) }
    }
    /** Toggled by the keyboard button; passed on to the surface. */
    var keyboardOpen by remember { mutableStateOf(false) }
    /** Landscape toggle, kept across configuration changes. */
    var landscapeLocked by rememberSaveable { mutableStateOf(false) }
    // The background is black, so the system bar icons are light.
    LightSystemBarIcons()
    // Called on every recomposition with the current lock flag, so flipping the rotate button
    // reaches it on the next pass.
    LandscapeWhile(landscapeLocked)

    // A null link desktop makes the safe-call chain below yield null, and null != false, so a
    // missing desktop still counts as control allowed.
    val desktop = state.link.desktop
    // Only an explicit `desktopControl == false` blocks control; missing or true allows it.
    val controlAllowed = desktop?.desktopControl != false
    // With no screen state, both denial flags below are false, because null never equals
    // PermissionDenied.
    val screen = state.screen
    val screenDenied = screen?.screen == RemoteScreenState.PermissionDenied
    // Input denial alone does not hide the picture; it only disables the keyboard and adds the
    // view-only overlay.
    val inputDenied = screen?.input == RemoteInputState.PermissionDenied
    // The picture needs a URL, an online link, allowed control and no screen denial.
    val canControl = viewerUrl != null && state.online && controlAllowed && !screenDenied

    // These local composables read canControl, inputDenied and the toggles by closure, so the
    // portrait and landscape branches share one definition each.
    @Composable
    fun CloseButton() = GlassCircleButton(
        Icons.Filled.Close,
        stringResource(Res.string.close),
        onClose,
        size = 44.dp,
        testTag = "remote.close",
    )

    // Enabled only when the surface is shown and input is not denied. Example: online with a URL
    // but inputDenied true gives enabled = true && false = false.
    @Composable
    fun KeyboardButton() = GlassCircleButton(
        Icons.Outlined.Keyboard,
        stringResource(Res.string.remote_keyboard),
        { keyboardOpen = !keyboardOpen },
        enabled = canControl && !inputDenied,
        size = 44.dp,
        testTag = "remote.keyboard",
    )

    // Always enabled, even when the picture is unavailable, because orientation does not depend on
    // the link.
    @Composable
    fun RotateButton() = GlassCircleButton(
        Icons.Outlined.ScreenRotation,
        stringResource(Res.string.remote_rotate),
        { landscapeLocked = !landscapeLocked },
        size = 44.dp,
        testTag = "remote.rotate",
    )

    // Fills whatever share of the layout the caller's modifier gives it and centers either the
    // surface or the unavailable message.
    @Composable
    fun PictureArea(modifier: Modifier) = Box(modifier, contentAlignment = Alignment.Center) {
        // The repeated null check lets viewerUrl be passed as a non-null String.
        if (canControl && viewerUrl != null) {
            // The keyboard flag is masked by inputDenied, so a keyboardOpen left true from earlier
            // reaches the surface as false while input is denied. onReleaseKeyboard lets the
            // surface close it by resetting the toggle.
            RemoteDesktopSurface(
                viewerUrl = viewerUrl,
                keyboardOpen = keyboardOpen && !inputDenied,
                onReleaseKeyboard = { keyboardOpen = false },
                screenCursor = state.screenCursor,
                modifier = Modifier.fillMaxSize(),
            )
            // Both the overlay and the banner are drawn after the surface, so they sit on top of
            // it in the Box.
            if (inputDenied) {
                // View-only: an overlay consumes every pointer event.
                Box(
                    Modifier
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            // The loop never exits on its own; it ends only when the pointerInput
                            // block is cancelled, which happens when this overlay leaves
                            // composition.
                            awaitPointerEventScope {
                                while (true) {
                                    // Every change of every event is consumed, so taps and drags
                                    // are marked handled before anything below can act on them.
                                    awaitPointerEvent().changes.forEach { it.consume() }
                                }
                            }
                        },
                )
                // The notice is pinned to the top edge over a 60% black strip, so it stays
                // readable over any picture.
                Text(
                    stringResource(Res.string.remote_input_permission_denied),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .background(Color.Black.copy(alpha = 0.6f))
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .testTag("remote.viewOnly"),
                    color = OnBlack,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        } else {
            // Shown for every case where canControl is false: no URL, offline link, control
            // switched off, or screen denied.
            Column(
                Modifier.padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon is decorative, so its content description is null and only the message
                // below is announced.
                Icon(
                    imageVector = Icons.Outlined.LaptopChromebook,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = OnBlack.copy(alpha = 0.5f),
                )
                Text(
                    // Control not allowed outranks a screen permission denial.
                    stringResource(
                        when {
                            // The when picks the first true branch. Example: control off and
                            // screen denied together give remote_control_not_allowed. A missing
                            // URL or offline link with neither flag set falls to the offline
                            // message.
                            !controlAllowed -> Res.string.remote_control_not_allowed
                            screenDenied -> Res.string.remote_screen_permission_denied
                            else -> Res.string.remote_control_offline
                        },
                    ),
                    modifier = Modifier.testTag("remote.unavailable"),
                    color = OnBlack.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    // Landscape layout whenever the space is wider than tall.
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
            .background(Color.Black)
            .safeDrawingPadding()
            .testTag("remote"),
    ) {
        // A square space is not wider than tall, so it takes the portrait branch. The constraints
        // are measured inside the safe-drawing padding.
        if (maxWidth > maxHeight) {
            // Landscape: the buttons move into side columns.
            Row(Modifier.fillMaxSize()) {
                // SpaceBetween puts Close at the top and Keyboard at the bottom of the left
                // column.
                Column(
                    Modifier
                        .fillMaxHeight()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                ) {
                    // The landscape branch has no title or hint text; only the three buttons
                    // remain.
                    CloseButton()
                    KeyboardButton()
                }
                // The weight gives the picture all width left after the two button columns are
                // measured.
                PictureArea(Modifier.weight(1f).fillMaxHeight())
                // Arrangement.Bottom places the single rotate button at the bottom-right.
                Column(
                    Modifier
                        .fillMaxHeight()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Bottom,
                ) {
                    RotateButton()
                }
            }
        } else {
            // Portrait stacks a top bar, the picture, and a bottom bar; the picture's weight takes
            // the height the bars leave.
            Column(Modifier.fillMaxSize()) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CloseButton()
                    // The title's weight lets it shrink beside the fixed 44 dp close button, so
                    // long names ellipsize instead of pushing the button away.
                    Title(state, Modifier.weight(1f))
                }
                // The picture is given the full width here, in contrast to the landscape branch,
                // where it fills the full height.
                PictureArea(Modifier.weight(1f).fillMaxWidth())
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This row places the keyboard and rotate buttons on either side of a
                    // centered, weighted hint.
                    KeyboardButton()
                    // The hint follows the raw keyboardOpen toggle, not the input-masked value
                    // passed to the surface.
                    Text(
                        stringResource(
                            if (keyboardOpen) Res.string.remote_keyboard_hint else Res.string.remote_control_hint,
                        ),
                        modifier = Modifier.weight(1f),
                        color = OnBlack.copy(alpha = 0.5f),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // Rotate sits at the row's end, mirroring its right-hand place in landscape.
                    RotateButton()
                }
            }
        }
    }
}

/**
 * Shows the desktop name over a one-line link status; it is used only in the portrait layout.
 */
@Composable
private fun Title(state: MirrorState, modifier: Modifier) {
    // The caller's modifier carries the row weight, so the column fills the width the close button
    // leaves.
    Column(modifier) {
        // Falls back to the generic remote-control label when there is no desktop or it has no
        // name. The heading semantics let accessibility services treat it as the screen title.
        Text(
            state.desktop?.desktopName ?: stringResource(Res.string.remote_control),
            modifier = Modifier.semantics { heading() },
            color = OnBlack,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
        )
        // The indicator is derived from the whole link, and only the Online case asks linkDetail
        // for a detail string.
        val indicator = LinkIndicator.of(state.link)
        // Online shows the link detail; otherwise, or without one, the indicator's description.
        val detail = if (indicator == LinkIndicator.Online) linkDetail(state.link) else null
        // Example: Online with a null linkDetail still shows describe(indicator), so this line
        // never renders empty for lack of a detail.
        Text(
            detail ?: describe(indicator),
            color = OnBlack.copy(alpha = 0.6f),
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
