// Stands in for the direct-account sign-in service (which can't be had here): its sign-in page signs
// whoever asks in at once, under a fresh account id, and hands the account back to the app through
// the app's `obrotro://direct` link, as the real page does after its own sign-in.
package org.obrotro.stubs.signin

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID

/** The sign-in page on loopback, [port] 0 for any free one. */
class SignInStandIn(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The page's address, for the app's `obrotro.signin` setting. */
    val url: String get() = "http://${server.address.hostString}:${server.address.port}/sign-in"

    init {
        server.createContext("/sign-in") { exchange ->
            val name = exchange.requestURI.rawQuery.orEmpty().split('&')
                .firstOrNull { it.startsWith("name=") }?.let { URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }
                ?: "Stand-in user"
            val back = "obrotro://direct?id=${UUID.randomUUID()}&name=${URLEncoder.encode(name, Charsets.UTF_8)}"
            exchange.responseHeaders.add("Location", back)
            exchange.sendResponseHeaders(302, -1)
            exchange.close()
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)
}
