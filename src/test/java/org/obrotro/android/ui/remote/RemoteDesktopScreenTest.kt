package org.obrotro.android.ui.remote

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.domain.remote.RemoteKeys
import org.obrotro.android.domain.remote.RemoteScreenState
import org.obrotro.android.domain.work.DesktopMirror
import org.obrotro.android.testing.StandInRule
import org.obrotro.android.testing.until
import org.obrotro.android.ui.theme.ObrotroTheme
import org.obrotro.android.ui.work.WorkViewModel
import org.obrotro.stubs.desktop.StandInScreen
import org.robolectric.annotation.GraphicsMode

/** The remote screen over the desktop stand-in, hosted as the app shell hosts it. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoteDesktopScreenTest {
    @get:Rule val desk = StandInRule()
    @get:Rule val rule = createComposeRule()

    private val screen get() = desk.desktop.screen
    private var url: String? = null
    private var shown by mutableStateOf<WorkViewModel?>(null)

    @After fun stopSession() {
        url?.let { NativeRemoteDesktopSessions.observe(it).value?.stop() }
    }

    /** Shows the remote screen of [mirror] as the app shell does. */
    private fun show(mirror: DesktopMirror = desk.paired()) {
        NativeRemoteDesktopSessions.configure(ApplicationProvider.getApplicationContext())
        mirror.setActive(true)
        if (shown == null) rule.setContent {
            ObrotroTheme {
                shown?.let { model ->
                    val state by model.state.collectAsState()
                    RemoteDesktopScreen(state, remoteViewerUrl(state), {}, model::setScreenOpen)
                }
            }
        }
        shown = WorkViewModel(mirror)
    }

    /** The shown screen's session, once its picture arrives. */
    private fun streaming(): NativeRemoteDesktopSession {
        val session = NativeRemoteDesktopSessions.observe(remoteViewerUrl(shown!!.state.value)!!.also { url = it })
        // The view size goes out once the layout has settled (ShowViewOnResize's delay, on the test clock).
        rule.waitForIdle()
        rule.mainClock.advanceTimeBy(500)
        rule.waitUntil(10_000) { session.value?.frameSize?.value != null }
        rule.waitForIdle()
        return session.value!!
    }

    private fun desktopState(test: (StandInScreen.State) -> Boolean) = runBlocking { withTimeout(10_000) { screen.state.first(test) } }

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test fun showsTheDesktopsPictureAndItsCursor() {
        val mirror = desk.paired()
        show(mirror)
        val view = streaming().view
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // The lit spot under the pointer in the middle, the desktop's background a little to its right.
        assertEquals(0x4A78B0, picture.getPixel(view.width / 2, view.height / 2) and 0xFFFFFF)
        assertEquals(0x1E3A5F, picture.getPixel(view.width / 2 + view.width / 8, view.height / 2) and 0xFFFFFF)
        val state = mirror.until { it.screenCursor != null }
        assertEquals(RemoteScreenState.Streaming, state.screen?.screen)
    }

    @Test fun aDragMovesThePointerAndATapClicks() {
        show()
        streaming()
        rule.onNodeWithTag("remote.surface").performTouchInput { swipeRight(centerX, centerX + 200f, 100) }
        rule.onNodeWithTag("remote.surface").performTouchInput { click() }
        val state = desktopState { it.clicks.isNotEmpty() }
        val click = state.clicks.single()
        assertTrue(click.x > 0.5f)
        assertEquals(StandInScreen.Click(state.x, 0.5f, "left"), click)
    }

    @Test fun typedTextArrivesOnTheDesktop() {
        show()
        streaming()
        rule.onNodeWithTag("remote.keyboard").performClick()
        rule.onNodeWithTag("remote.keys").performTextInput("Hi 5")
        desktopState { it.typed == "Hi 5" }
    }

    @Test fun deniedInputShowsViewOnlyAndSendsNothing() {
        show()
        val session = streaming()
        screen.inputGranted = false
        waitForText("View only")
        rule.onNodeWithTag("remote.keyboard").assertIsNotEnabled()
        rule.onNodeWithTag("remote.surface").performTouchInput { click() }
        // Granted again, typing straight on the session lands after anything the tap sent: nothing did.
        screen.inputGranted = true
        session.sendTyping(RemoteKeys.typing("x"))
        assertEquals(StandInScreen.State(typed = "x"), desktopState { it.typed == "x" })
    }

    @Test fun anOfflineLinkOrDisallowedControlShowsItsMessage() {
        show(desk.mirror())
        waitForText("Your computer is offline")
        screen.control = false
        show()
        waitForText("Remote control is turned off")
    }
}
