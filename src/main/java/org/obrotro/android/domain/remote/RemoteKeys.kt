/*
 * Turns text into ordered typing steps: mapped characters become key strokes, other control
 * characters vanish, remaining characters batch into text chunks.
 */
package org.obrotro.android.domain.remote

object RemoteKeys {
    /** Upper bound for the length of one text chunk */
    const val MAX_TEXT = 256

    fun typing(text: String): List<RemoteTyping> {
        val out = mutableListOf<RemoteTyping>()
        val buffer = StringBuilder()
        fun flush() {
            if (buffer.isNotEmpty()) out.add(RemoteTyping.Text(buffer.toString()))
            buffer.clear()
        }
        for (char in text) {
            val stroke = key(char)
            when {
                // Pending text is flushed first to keep order; "hi!" gives KeyH, KeyI, then Text
                // "!".
                stroke != null -> {
                    flush()
                    out.add(RemoteTyping.Key(stroke))
                }
                char.isISOControl() -> Unit
                else -> {
                    // Stay within MAX_TEXT; never split a UTF-16 surrogate pair.
                    if (buffer.length >= MAX_TEXT - 1 && !char.isLowSurrogate()) flush()
                    // A chunk closes at 255 chars unless a low surrogate completes a pair,
                    // reaching 256.
                    buffer.append(char)
                }
            }
        }
        // Emits trailing text; empty input yields an empty list.
        flush()
        return out
    }

    private fun key(char: Char): RemoteKeyStroke? = when {
        // 'q' becomes KeyQ; 'Q' becomes KeyQ with shift.
        char in 'a'..'z' -> RemoteKeyStroke("Key${char.uppercaseChar()}")
        char in 'A'..'Z' -> RemoteKeyStroke("Key$char", shift = true)
        char in '0'..'9' -> RemoteKeyStroke("Digit$char")
        char == ' ' -> RemoteKeyStroke("Space")
        char == '\t' -> RemoteKeyStroke("Tab")
        char == '\n' -> RemoteKeyStroke("Enter")
        else -> null
    }
}
