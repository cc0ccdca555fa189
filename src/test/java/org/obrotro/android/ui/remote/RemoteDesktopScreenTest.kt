package org.obrotro.android.ui.remote

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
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
import org.obrotro.android.app.MainActivity
import org.obrotro.android.domain.remote.RemoteKeys
import org.obrotro.android.domain.remote.RemoteScreenState
import org.obrotro.android.testing.*
import org.obrotro.stubs.desktop.StandInScreen
import org.robolectric.annotation.GraphicsMode

/** The remote screen of the app as it starts, opened from the home drawer, over the desktop stand-in. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoteDesktopScreenTest {
    @get:Rule(order = 0) val desk = StandInRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val screen get() = desk.desktop.screen
    private var url: String? = null

    @After fun stopSession() {
        url?.let { NativeRemoteDesktopSessions.observe(it).value?.stop() }
    }

    /** Pairs the app and opens its remote screen from the home drawer. */
    private fun show() {
        rule.pairApp(desk)
        rule.onNodeWithTag("home.menu").performClick()
        rule.onNodeWithTag("home.remote").performClick()
    }

    /** The shown screen's session, once its picture arrives. */
    private fun streaming(): NativeRemoteDesktopSession {
        val session = NativeRemoteDesktopSessions.observe(remoteViewerUrl(appMirror.state.value)!!.also { url = it })
        // The view size goes out once the layout has settled (ShowViewOnResize's delay, on the test clock).
        rule.waitForIdle()
        rule.mainClock.advanceTimeBy(500)
        rule.awaitApp { session.value?.frameSize?.value != null }
        rule.waitForIdle()
        return session.value!!
    }

    private fun desktopState(test: (StandInScreen.State) -> Boolean) = runBlocking { withTimeout(10_000) { screen.state.first(test) } }

    @Test fun showsTheDesktopsPictureAndItsCursor() {
        show()
        val view = streaming().view
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // The lit spot under the pointer in the middle, the desktop's background a little to its right.
        assertEquals(0x4A78B0, picture.getPixel(view.width / 2, view.height / 2) and 0xFFFFFF)
        assertEquals(0x1E3A5F, picture.getPixel(view.width / 2 + view.width / 8, view.height / 2) and 0xFFFFFF)
        val state = appMirror.until { it.screenCursor != null }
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
        rule.waitFor("View only")
        rule.onNodeWithTag("remote.keyboard").assertIsNotEnabled()
        rule.onNodeWithTag("remote.surface").performTouchInput { click() }
        // Granted again, typing straight on the session lands after anything the tap sent: nothing did.
        screen.inputGranted = true
        session.sendTyping(RemoteKeys.typing("x"))
        assertEquals(StandInScreen.State(typed = "x"), desktopState { it.typed == "x" })
    }

    /** Unpaired the screen says the computer is offline; paired with control off, that it is turned off. */
    @Test fun anOfflineLinkOrDisallowedControlShowsItsMessage() {
        rule.awaitApp { appMirror.state.value.ready }
        rule.onNodeWithTag("home.menu").performClick()
        rule.onNodeWithTag("home.remote").performClick()
        rule.waitFor("Your computer is offline")
        rule.onNodeWithTag("remote.close").performClick()
        screen.control = false
        show()
        rule.waitFor("Remote control is turned off")
    }
}
