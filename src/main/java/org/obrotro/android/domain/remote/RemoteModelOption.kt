/*
 * Serializable model option; only defaultThinkingLevel may be missing from input, which leaves it
 * null.
 */
package org.obrotro.android.domain.remote

import kotlinx.serialization.Serializable

@Serializable
data class RemoteModelOption(
  val key: String,
  val name: String,
  val provider: String,
  val thinkingLevels: List<String>,
  val defaultThinkingLevel: String? = null,
  val supportsImage: Boolean,
)
