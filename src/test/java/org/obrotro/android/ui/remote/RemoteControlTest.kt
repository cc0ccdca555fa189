/*
 * Exercises the remote link and screen session against a DesktopStandIn with autoApprove, kept in
 * a temporary folder. The target from DesktopLink.p2pTarget names the desktop by relay URL and id,
 * and NativeRemoteDesktopSessions is configured with the application context before any session is
 * taken. One test builds a DesktopLink by hand: it pairs by address, then waits for the P2p
 * channel. The other test streams through NativeRemoteDesktopSessions. After each test, stop ends
 * the session for the target, cancels the scope shared with the link, and stops the desktop.
 */
package org.obrotro.android.ui.remote

import androidx.compose.ui.unit.IntSize
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.obrotro.android.domain.remote.RemoteApi
import org.obrotro.android.domain.remote.RemoteInputState
import org.obrotro.android.domain.remote.RemoteScreenState
import org.obrotro.android.domain.remote.RemoteScreenStatus
import org.obrotro.android.domain.remote.connection.RemoteRequestException
import org.obrotro.android.domain.remote.link.DesktopLink
import org.obrotro.android.domain.remote.link.DesktopLinkOptions
import org.obrotro.android.domain.remote.link.LinkChannel
import org.obrotro.android.domain.remote.pairing.RemotePairing
import org.obrotro.android.domain.remote.protocol.RemoteCrypto
import org.obrotro.android.domain.remote.protocol.RemoteErrorCode
import org.obrotro.android.domain.remote.protocol.RemoteRequestMethod
import org.obrotro.android.testing.QuietLogger
import org.obrotro.stubs.desktop.DesktopStandIn

/** The WebRTC session with the desktop stand-in on loopback: the link's P2P channel, the picture and input. */
@RunWith(AndroidJUnit4::class)
class RemoteControlTest {
    @get:Rule val folder = TemporaryFolder()

    /**
     * With SupervisorJob, one failed child coroutine does not cancel the rest of the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var desktop: DesktopStandIn
    private lateinit var target: String

    @Before fun start() {
        desktop = DesktopStandIn(folder.newFolder(), autoApprove = true, logger = QuietLogger).start()
        target = DesktopLink.p2pTarget(desktop.relayUrl, desktop.desktopId)
        NativeRemoteDesktopSessions.configure(ApplicationProvider.getApplicationContext())
    }

    @After fun stop() {
        NativeRemoteDesktopSessions.observe(target).value?.stop()
        scope.cancel()
        desktop.stop()
    }

    /**
     * Bounds every test body at 30 seconds, so a flow that never emits fails the test instead of
     * hanging it.
     */
    private fun <T> run(block: suspend CoroutineScope.() -> T): T = runBlocking { withTimeout(30_000) { block() } }

    /** A session that is streaming into a view of [size]. */
    private suspend fun streaming(size: IntSize = IntSize(400, 400)) = NativeRemoteDesktopSessions.session(target).also {
        it.showView(size)
        it.frameSize.first { frame -> frame != null }
    }

    @Test fun theLinkMovesFromTheRelayToP2pAndRequestsAnswerThere() = run {
        val phone = RemoteCrypto.generateIdentity()
        // The !! fails the test with an exception if pairByAddress returns null.
        val stored = RemotePairing("phone-1", "Test phone", phone, QuietLogger, desktop.relayUrl, timeoutMs = 5_000).pairByAddress(desktop.address) {}!!
        val options = DesktopLinkOptions("phone-1", "Test phone", phone, QuietLogger, requestTimeoutMs = 5_000, p2pTransports = NativeRemoteDesktopSessions::transport)
        // The link starts from a copy of the pairing with its LAN endpoints emptied, and the test
        // then waits for the P2p channel.
        val link = DesktopLink(stored.copy(lanEndpoints = emptyList()), options, scope)
        link.start()
        link.snapshot.first { it.channel == LinkChannel.P2p }
        val status = link.request(RemoteRequestMethod.ScreenSubscribe, buildJsonObject { put("active", true) })
        assertEquals(RemoteScreenStatus(RemoteScreenState.Streaming, RemoteInputState.Ready), RemoteApi.readScreenStatus(status))
        // A control message over MAX_CONTROL_MESSAGE_BYTES is refused before it is sent.
        val tooLarge = runCatching { link.request(RemoteRequestMethod.FileRead, buildJsonObject { put("path", "x".repeat(1_500_000)) }) }
        assertEquals(RemoteErrorCode.TooLarge, (tooLarge.exceptionOrNull() as RemoteRequestException).remoteError.code)
        link.close()
    }

    @Test fun streamsThePictureFittedToTheView() = run {
        val session = streaming()
        // The 1280 x 800 screen, fitted into the view.
        assertEquals(IntSize(400, 250), session.frameSize.value)
        session.showView(IntSize(640, 480))
        // In 640 x 480 the width limits again: 640 × 800 / 1280 = 400 high, which fits under 480.
        assertEquals(IntSize(640, 400), session.frameSize.first { it?.width == 640 })
    }
}
