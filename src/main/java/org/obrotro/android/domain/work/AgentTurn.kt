package org.obrotro.android.domain.work

/** One reply of the agent: its [segments] in order, still [streaming] while the turn runs. */
data class AgentTurn(val segments: List<TurnSegment>, val streaming: Boolean)
