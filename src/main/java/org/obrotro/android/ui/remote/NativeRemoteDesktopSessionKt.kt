package org.obrotro.android.ui.remote

private const val CONTROL_CHANNEL = "obrotro-control-v2"

private const val VIEW_CHANNEL = "obrotro-view-v1"

private const val INPUT_CHANNEL = "obrotro-input-v1"

private const val PROTOCOL_VERSION = 1

private const val TRACE_STEPS = 8

/**
 * WebRTC field trial that pins the playout delay to a minimum and maximum of 0 ms.
 */
private const val FIELD_TRIALS = "WebRTC-ForcePlayoutDelay/min_ms:0,max_ms:0/"

/** Default STUN servers used for ICE negotiation. */
private val ICE_SERVERS = listOf(
    listOf(
        "stun:stun.miwifi.com:3478",
        "stun:stun.chat.bilibili.com:3478",
        "stun:stun.hitv.com:3478",
    ),
)

/** Upper bound for a single control message, in bytes. */
private const val MAX_CONTROL_MESSAGE_BYTES = 1_500_000
