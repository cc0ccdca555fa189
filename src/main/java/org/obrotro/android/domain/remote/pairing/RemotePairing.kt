package org.obrotro.android.domain.remote.pairing

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.obrotro.android.core.nowEpochMs
import org.obrotro.android.domain.remote.RemoteApi
import org.obrotro.android.domain.remote.connection.RemoteConnection
import org.obrotro.android.domain.remote.connection.RemoteConnectionOptions
import org.obrotro.android.domain.remote.connection.RemoteConnectionState
import org.obrotro.android.domain.remote.connection.RemoteLogger
import org.obrotro.android.domain.remote.connection.RemoteRequestException
import org.obrotro.android.domain.remote.connection.RemoteTransport
import org.obrotro.android.domain.remote.connection.WebSocketTransport
import org.obrotro.android.domain.remote.link.DesktopLink
import org.obrotro.android.domain.remote.protocol.RemoteCapabilities
import org.obrotro.android.domain.remote.protocol.RemoteCrypto
import org.obrotro.android.domain.remote.protocol.RemoteErrorCode
import org.obrotro.android.domain.remote.protocol.RemoteIdentityKeyPair
import org.obrotro.android.domain.remote.protocol.RemoteProtocolException
import org.obrotro.android.domain.remote.protocol.RemoteRequest
import org.obrotro.android.domain.remote.protocol.RemoteRequestMethod
import org.obrotro.android.domain.remote.protocol.RemoteResponse
import org.obrotro.android.domain.remote.protocol.RemoteRole

/**
 * Pairs this phone (its id, name and identity, kept by the caller) with a desktop, three ways: by the
 * desktop's pairing link, by a typed address, or by an invite code and password looked up on a relay.
 * Each reports its [PairingPhase]s to `onPhase` and returns the desktop to store, or null once it
 * reported [PairingPhase.Failed]. Cancelling the call cancels the pairing.
 */
class RemotePairing(
    private val phoneId: String,
    private val phoneName: String,
    private val identity: RemoteIdentityKeyPair,
    private val logger: RemoteLogger,
    /** The relay asked about invite codes unless the user names their own; a setting. */
    private val defaultRelayUrl: String,
    private val transports: (String) -> RemoteTransport = WebSocketTransport.factory(),
    private val timeoutMs: Long = 15_000,
) {
    /** Pairs by an `obrotro://pair` link; the desktop must hold the link's key. */
    suspend fun pairByLink(link: String, onPhase: (PairingPhase) -> Unit): StoredDesktop? {
        val parsed = PairingLink.parse(link) ?: return failed(onPhase, PairingFailure.InvalidLink)
        return pair(parsed, onPhase)
    }

    /**
     * Pairs by a typed "host:port". The desktop's key is learnt here; the verification code shown on
     * both ends, and the approval on the desktop, vouch for it.
     */
    suspend fun pairByAddress(address: String, onPhase: (PairingPhase) -> Unit): StoredDesktop? {
        val endpoint = address.trim()
        val port = ADDRESS.matchEntire(endpoint)?.groupValues?.get(1)?.toIntOrNull()
        if (port == null || port !in 1..65535) return failed(onPhase, PairingFailure.InvalidAddress)
        onPhase(PairingPhase.Connecting)
        return pairAt(listOf(DesktopLink.lanUrl(endpoint)), null, "", listOf(endpoint), null, onPhase)
    }

    /** Pairs by an invite [code] and [password], looked up on [relayUrl] or else the default relay. */
    suspend fun pairByInvite(code: String, password: String, relayUrl: String?, onPhase: (PairingPhase) -> Unit): StoredDesktop? {
        onPhase(PairingPhase.Connecting)
        val relay = relayUrl?.trim()?.takeIf { it.isNotEmpty() } ?: defaultRelayUrl
        val link = try {
            lookup(relay, code.trim(), password)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: RemoteRequestException) {
            return failed(
                onPhase,
                when (error.remoteError.code) {
                    RemoteErrorCode.NotFound -> PairingFailure.InviteNotFound
                    RemoteErrorCode.Forbidden -> PairingFailure.WrongPassword
                    else -> PairingFailure.RelayUnreachable
                },
            )
        } catch (error: Exception) {
            logger.info("invite lookup failed", mapOf("error" to error.message))
            return failed(onPhase, PairingFailure.RelayUnreachable)
        }
        return link?.let { pair(it, onPhase) } ?: failed(onPhase, PairingFailure.InvalidLink)
    }

    private suspend fun pair(link: PairingLink, onPhase: (PairingPhase) -> Unit): StoredDesktop? {
        onPhase(PairingPhase.Connecting)
        val urls = link.lanEndpoints.map(DesktopLink::lanUrl) + listOfNotNull(link.relayUrl?.let { DesktopLink.relayUrl(it, link.desktopId) })
        return pairAt(urls, RemoteCrypto.decode(link.identityKey), link.invite.orEmpty(), link.lanEndpoints, link.relayUrl, onPhase)
    }

    /** Tries [urls] in turn until a desktop answers, and pairs with it. */
    private suspend fun pairAt(
        urls: List<String>,
        expectedKey: ByteArray?,
        pairing: String,
        endpoints: List<String>,
        relayUrl: String?,
        onPhase: (PairingPhase) -> Unit,
    ): StoredDesktop? {
        for (url in urls) {
            val connection = RemoteConnection(
                RemoteConnectionOptions(
                    RemoteRole.Phone, phoneId, phoneName, RemoteCapabilities(), identity, expectedKey,
                    RemoteCrypto.randomId(), requestTimeoutMs = timeoutMs,
                ),
                transports(url),
                logger,
                pairing = pairing,
            )
            try {
                coroutineScope {
                    val approval = launch {
                        connection.state.first { it == RemoteConnectionState.PendingApproval }
                        onPhase(PairingPhase.WaitingApproval(connection.snapshot().verificationCode.orEmpty()))
                    }
                    try {
                        connection.connect()
                    } finally {
                        approval.cancel()
                    }
                }
                val peer = connection.snapshot()
                val status = runCatching {
                    RemoteApi.readDeviceStatus(connection.request(RemoteRequestMethod.DeviceStatus))
                }.getOrNull()
                onPhase(PairingPhase.Idle)
                return StoredDesktop(
                    desktopId = peer.peerId.orEmpty(),
                    desktopName = status?.deviceName ?: peer.peerName.orEmpty(),
                    identityKey = RemoteCrypto.encode(peer.peerIdentityKey ?: ByteArray(0)),
                    lanEndpoints = (endpoints + status?.lanEndpoints.orEmpty()).distinct(),
                    relayUrl = status?.relayBaseUrl ?: relayUrl,
                    lastSeenAt = nowEpochMs(),
                )
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Throwable) {
                logger.info("pairing attempt failed", mapOf("url" to url, "error" to error.message))
                // An answer from the desktop ends the pairing; a silent endpoint lets the next one try.
                refusal(error)?.let { return failed(onPhase, it) }
            } finally {
                connection.close()
            }
        }
        return failed(onPhase, PairingFailure.Unreachable)
    }

    private fun refusal(error: Throwable): PairingFailure? = when {
        error is RemoteProtocolException -> PairingFailure.InvalidLink
        error !is RemoteRequestException -> null
        error.remoteError.code == RemoteErrorCode.Rejected -> PairingFailure.Rejected
        error.remoteError.code == RemoteErrorCode.Unauthorized -> PairingFailure.Unauthorized
        else -> null
    }

    /** Asks [relay] for the pairing link behind an invite. */
    private suspend fun lookup(relay: String, code: String, password: String): PairingLink? {
        val transport = transports(DesktopLink.inviteUrl(relay))
        try {
            val response = withTimeoutOrNull(timeoutMs) {
                transport.connect()
                val params = buildJsonObject {
                    put("code", code)
                    put("password", password)
                }
                transport.send(RemoteRequest(1, RemoteRequestMethod.InviteLookup, params = params))
                transport.incoming.filterIsInstance<RemoteResponse>().first()
            } ?: throw IllegalStateException("the relay did not answer")
            response.error?.let { throw RemoteRequestException(it) }
            return ((response.result as? JsonObject)?.get("link") as? JsonPrimitive)?.content?.let(PairingLink::parse)
        } finally {
            transport.close()
        }
    }

    private fun failed(onPhase: (PairingPhase) -> Unit, reason: PairingFailure): StoredDesktop? {
        onPhase(PairingPhase.Failed(reason))
        return null
    }

    private companion object {
        /** host:port, the host without spaces, slashes or (outside brackets) colons. */
        val ADDRESS = Regex("""(?:\[[0-9A-Fa-f:.]+]|[^\s:/\[\]]+):(\d{1,5})""")
    }
}
