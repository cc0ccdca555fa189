package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.link.DesktopLink

internal class EventsWatcher(
    private val next: DesktopLink,
    private val mirror: DesktopMirror,
) {
    suspend operator fun invoke() {
        // Suspends until the event flow completes or this coroutine is cancelled.
        next.events.collect(EventForwarder(mirror))
    }
}
