/*
 * Pairs an address with its prefix length; isTunnel defaults to false.
 */
package org.obrotro.android.domain.remote

data class RemoteNetworkInterface(
  val address: String,
  val prefixLength: Int,
  val isTunnel: Boolean = false,
)
