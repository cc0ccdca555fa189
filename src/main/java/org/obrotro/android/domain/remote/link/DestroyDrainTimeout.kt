/*
 * Caps, in milliseconds, how long retireCandidate polls for pending requests before closing.
 */
package org.obrotro.android.domain.remote.link

/**
 * 10_000 ms is ten seconds; after it the connection closes even with requests pending.
 */
internal const val DESTROY_DRAIN_TIMEOUT_MS: Long = 10_000
