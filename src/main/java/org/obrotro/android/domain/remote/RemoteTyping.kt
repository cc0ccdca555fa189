package org.obrotro.android.domain.remote

/** One piece of typed input for the desktop: a run of text, or a single key stroke. */
sealed interface RemoteTyping {
    /** Text the desktop inserts as it is. */
    data class Text(val text: String) : RemoteTyping

    /** A key the desktop presses and releases. */
    data class Key(val stroke: RemoteKeyStroke) : RemoteTyping
}
