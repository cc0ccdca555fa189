package org.obrotro.android.domain.work

import kotlinx.serialization.Serializable

/** The mirror's own settings, kept in the session cache. */
@Serializable
data class MirrorPreferences(
    /** Vibrate on taps and when a turn ends. */
    val haptics: Boolean = true,
    /** Show the agent's thinking while it streams. */
    val liveThinking: Boolean = true,
)
