/*
 * Runs the real pairing, RemoteConnection and DesktopLink code over loopback against
 * DesktopStandIn instances, each test capped at 30 s. desktop() records every instance it makes,
 * so stop() shuts them all down after the test together with the shared IO scope the links run in.
 * One phone identity serves every test. pairing and link pass short timeouts and a 200 ms
 * reconnect delay so that failures show quickly. The tests mostly start a desktop and pair to get
 * a StoredDesktop, then build a link from it.
 */
package org.obrotro.android.domain.remote

import java.net.ServerSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.obrotro.android.domain.remote.connection.RemoteConnection
import org.obrotro.android.domain.remote.connection.RemoteConnectionOptions
import org.obrotro.android.domain.remote.connection.RemoteRequestException
import org.obrotro.android.domain.remote.connection.WebSocketTransport
import org.obrotro.android.domain.remote.link.DesktopLink
import org.obrotro.android.domain.remote.link.DesktopLinkOptions
import org.obrotro.android.domain.remote.link.LinkChannel
import org.obrotro.android.domain.remote.link.LinkIndicator
import org.obrotro.android.domain.remote.link.LinkOfflineException
import org.obrotro.android.domain.remote.pairing.PairingFailure
import org.obrotro.android.domain.remote.pairing.PairingLink
import org.obrotro.android.domain.remote.pairing.PairingPhase
import org.obrotro.android.domain.remote.pairing.RemotePairing
import org.obrotro.android.domain.remote.pairing.StoredDesktop
import org.obrotro.android.domain.remote.protocol.RemoteCapabilities
import org.obrotro.android.domain.remote.protocol.RemoteCrypto
import org.obrotro.android.domain.remote.protocol.RemoteErrorCode
import org.obrotro.android.domain.remote.protocol.RemoteRequestMethod
import org.obrotro.android.domain.remote.protocol.RemoteRole
import org.obrotro.android.testing.QuietLogger
import org.obrotro.stubs.desktop.DesktopStandIn

/** The phone's pairing, connection and link against the desktop stand-in on loopback. */
class RemoteLinkTest {
    @get:Rule val folder = TemporaryFolder()

    private val phone = RemoteCrypto.generateIdentity()
    /**
     * SupervisorJob keeps one failing child from cancelling the other coroutines in the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val desktops = mutableListOf<DesktopStandIn>()

    @After fun stop() {
        scope.cancel()
        desktops.forEach { it.stop() }
    }

    /**
     * The desktop gets port 0 unless a test passes one; the restart test passes the first
     * desktop's port to listen on it again.
     */
    private fun desktop(autoApprove: Boolean = true, data: java.io.File = folder.newFolder(), port: Int = 0) =
        DesktopStandIn(data, port, autoApprove = autoApprove, logger = QuietLogger).also { desktops += it }

    private fun pairing(desktop: DesktopStandIn, phoneId: String = "phone-1") =
        RemotePairing(phoneId, "Test phone", phone, QuietLogger, desktop.relayUrl, timeoutMs = 5_000)

    private fun link(stored: StoredDesktop) = DesktopLink(
        stored,
        DesktopLinkOptions("phone-1", "Test phone", phone, QuietLogger, lanBudgetMs = 2_000, reconnectDelayMs = 200, requestTimeoutMs = 5_000),
        scope,
    )

    /**
     * runBlocking with a 30 s cap, so a hung await fails the test instead of stalling the run.
     */
    private fun <T> run(block: suspend CoroutineScope.() -> T): T = runBlocking { withTimeout(30_000) { block() } }

    @Test fun pairsByAddressThroughApprovalShowingTheSameCode() = run {
        val desktop = desktop(autoApprove = false).start()
        val phase = MutableStateFlow<PairingPhase>(PairingPhase.Idle)
        // Runs on IO because pairByAddress waits for the approval that the test gives below.
        val paired = async(Dispatchers.IO) { pairing(desktop).pairByAddress(desktop.address) { phase.value = it } }
        // Takes the first non-empty map of waiting phones; single fails if more than one phone is
        // waiting.
        val waiting = desktop.waitingPhones.first { it.isNotEmpty() }.values.single()
        // The code in the phone's WaitingApproval phase must equal the one the desktop holds.
        assertEquals(waiting.code, phase.filterIsInstance<PairingPhase.WaitingApproval>().first().code)
        desktop.decide(waiting.phoneId, true)
        val stored = paired.await()!!
        assertEquals(desktop.desktopId, stored.desktopId)
        assertEquals(RemoteCrypto.encode(desktop.identity.publicKey), stored.identityKey)
        // Pairing by address records that address as the only LAN endpoint.
        assertEquals(listOf(desktop.address), stored.lanEndpoints)

        // Another phone the user declines.
        val declined = async(Dispatchers.IO) { pairing(desktop, "phone-2").pairByLink(desktop.pairingLink()) { phase.value = it } }
        desktop.decide(desktop.waitingPhones.first { it.isNotEmpty() }.keys.single(), false)
        assertNull(declined.await())
        // Rejected is the last phase the callback set.
        assertEquals(PairingPhase.Failed(PairingFailure.Rejected), phase.value)
    }

    @Test fun refusesADesktopWithAnotherKey() = run {
        val desktop = desktop(autoApprove = false).start()
        // Swaps the link's identity key for that of a fresh identity, so it no longer matches the
        // desktop's key.
        val forged = PairingLink.parse(desktop.pairingLink())!!.copy(identityKey = RemoteCrypto.encode(RemoteCrypto.generateIdentity().publicKey))
        var phase: PairingPhase = PairingPhase.Idle
        assertNull(pairing(desktop).pairByLink(forged.toUri()) { phase = it })
        assertEquals(PairingPhase.Failed(PairingFailure.InvalidLink), phase)
        // The phone never reached the desktop's approval queue.
        assertTrue(desktop.waitingPhones.value.isEmpty())
    }

    @Test fun pairsOnceByInviteThroughTheRelay() = run {
        val desktop = desktop(autoApprove = false).start()
        var phase: PairingPhase = PairingPhase.Idle
        val invite = desktop.invite
        // A valid code with a wrong password fails with WrongPassword.
        assertNull(pairing(desktop).pairByInvite(invite.code, "wrong", null) { phase = it })
        assertEquals(PairingPhase.Failed(PairingFailure.WrongPassword), phase)
        // No approval is asked: the invite admits the phone.
        assertNotNull(pairing(desktop).pairByInvite(invite.code.lowercase(), invite.password, desktop.relayUrl) { phase = it })
        // A second phone using the same invite gets InviteNotFound, so an invite admits a single
        // phone.
        assertNull(pairing(desktop, "phone-2").pairByInvite(invite.code, invite.password, null) { phase = it })
        assertEquals(PairingPhase.Failed(PairingFailure.InviteNotFound), phase)
    }

    @Test fun requestsTimeOutAndFailWhenTheTransportCloses() = run {
        val desktop = desktop().start()
        // FileRead never answers, so each request either times out or sees the transport close.
        desktop.handle(RemoteRequestMethod.FileRead) { awaitCancellation() }
        val connection = RemoteConnection(
            RemoteConnectionOptions(
                RemoteRole.Phone, "phone-1", "Test phone", RemoteCapabilities(), phone, desktop.identity.publicKey, "c1", requestTimeoutMs = 1_000,
            ),
            WebSocketTransport.factory()(DesktopLink.lanUrl(desktop.address)),
            QuietLogger,
            pairing = "",
        )
        connection.connect()
        suspend fun failure() = runCatching { connection.request(RemoteRequestMethod.FileRead) }.exceptionOrNull() as RemoteRequestException
        assertEquals(RemoteErrorCode.RequestTimeout, failure().remoteError.code)
        val pending = async { failure() }
        // Polls every 10 ms until the request is pending, so stopping the desktop hits a request
        // already in flight.
        while (connection.snapshot().pendingRequestCount == 0) delay(10)
        desktop.stop()
        assertEquals(RemoteErrorCode.TransportClosed, pending.await().remoteError.code)
        // The failed request no longer counts as pending.
        assertEquals(0, connection.snapshot().pendingRequestCount)
    }

    @Test fun reconnectsAfterARestartAndResumesEvents() = run {
        val data = folder.newFolder()
        val first = desktop(data = data).start()
        val link = link(pairing(first).pairByAddress(first.address) {}!!)
        val seen = Channel<Long>(Channel.UNLIMITED)
        // UNDISPATCHED starts collecting before link.start, so no event is missed.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { link.events.collect { seen.send(it.seq) } }
        link.start()
        link.snapshot.first { it.isUsable }
        first.publish("note")
        first.publish("note")
        // Event seq numbers start at 1 and rise by one with each publish.
        assertEquals(listOf(1L, 2L), listOf(seen.receive(), seen.receive()))
        first.stop()
        // Waits until the link has noticed the stop before a second desktop takes the same port.
        link.snapshot.first { LinkIndicator.of(it) == LinkIndicator.Reconnecting }
        // Same folder and port; event 3 happens while the phone is away.
        val second = desktop(data = data, port = first.port)
        // Published before start, so event 3 exists only in the data folder. Receiving it shows
        // the link resumes after seq 2.
        second.publish("note")
        second.start()
        link.snapshot.first { it.isUsable }
        second.publish("note")
        assertEquals(listOf(3L, 4L), listOf(seen.receive(), seen.receive()))
        link.close()
    }

    @Test fun racesTheLanThenFallsBackToTheRelay() = run {
        val desktop = desktop().start()
        val stored = pairing(desktop).pairByAddress(desktop.address) {}!!
        // Opens and closes a socket on port 0 to get a port with no listener once the socket is
        // closed.
        val silent = "${desktop.host}:${ServerSocket(0).use { it.localPort }}"
        // The silent endpoint comes first and the live one second, so the race must still settle
        // on the LAN.
        val lan = link(stored.copy(lanEndpoints = listOf(silent, desktop.address)))
        lan.start()
        assertEquals(LinkChannel.Lan, lan.snapshot.first { it.isUsable }.channel)
        assertEquals(desktop.name, lan.snapshot.value.desktop?.deviceName)
        lan.close()
        // Only the silent endpoint is listed, so no LAN address answers and the link must reach
        // the desktop through the relay.
        val relayed = link(stored.copy(lanEndpoints = listOf(silent)))
        relayed.start()
        assertEquals(LinkChannel.Relay, relayed.snapshot.first { it.isUsable }.channel)
        // A request over the relay still returns a result.
        assertNotNull(relayed.request(RemoteRequestMethod.DeviceStatus, JsonObject(emptyMap())))
        relayed.close()
    }

    @Test fun flagsAPhoneTheDesktopDoesNotKnow() = run {
        val desktop = desktop().start()
        // Built by hand instead of by pairing, so the desktop has no record of phone-1.
        val link = link(
            StoredDesktop(desktop.desktopId, desktop.name, RemoteCrypto.encode(desktop.identity.publicKey), listOf(desktop.address), desktop.relayUrl),
        )
        link.start()
        assertEquals(LinkIndicator.UnknownPairing, LinkIndicator.of(link.snapshot.first { it.unknownPairing }))
        // While the pairing is unknown, requests fail with LinkOfflineException.
        assertTrue(runCatching { link.request(RemoteRequestMethod.DeviceStatus, JsonObject(emptyMap())) }.exceptionOrNull() is LinkOfflineException)
    }
}
