/*
 * Closed set of remote message events: a user message, thinking or assistant text pieces, and a
 * turn end.
 */
package org.obrotro.android.domain.remote

sealed interface RemoteMessageEvent {
  data class User(val text: String, val at: Long) : RemoteMessageEvent
  data class ThinkingDelta(val text: String) : RemoteMessageEvent
  data class AssistantDelta(val text: String) : RemoteMessageEvent
  data class TurnEnd(val at: Long) : RemoteMessageEvent
}
