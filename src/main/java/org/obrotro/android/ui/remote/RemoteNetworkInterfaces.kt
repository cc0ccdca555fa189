/*
 * Lists the device's active non-loopback addresses with their network prefix lengths.
 */
package org.obrotro.android.ui.remote

import java.net.NetworkInterface
import java.net.SocketException

import org.obrotro.android.domain.remote.RemoteNetworkInterface

/** Addressable, up, non-loopback local interfaces, tunnels marked by name. */
fun remoteNetworkInterfaces(): List<RemoteNetworkInterface> = try {
    // A null enumeration becomes an empty list; one interface can contribute several addresses,
    // such as IPv4 and IPv6.
    NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .filter { it.isUp && !it.isLoopback }
        .flatMap { nic ->
            nic.interfaceAddresses.mapNotNull { ia ->
                ia.address?.hostAddress?.let {
                    RemoteNetworkInterface(it, ia.networkPrefixLength.toInt(), nic.name.startsWith("tun") || nic.name.startsWith("tap"))
                }
            }
        }
} catch (_: SocketException) {
    // Enumeration failures yield an empty list instead of propagating.
    emptyList()
} catch (_: SecurityException) {
    emptyList()
}
