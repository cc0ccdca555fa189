package org.obrotro.android.domain.work

import java.nio.ByteBuffer

/**
 * Text handling for file previews: binary reject and chunking.
 */
object FileText {
    /**
     * The bytes as text, or null when the content is binary — a NUL byte in
     * the first 8 KiB or invalid UTF-8 (strict decoding).
     */
    fun decode(data: ByteArray): String? {
        if (data.take(8192).any { it == 0.toByte() }) return null
        return runCatching {
            Charsets.UTF_8.newDecoder()
                .decode(ByteBuffer.wrap(data))
                .toString()
        }.getOrNull()
    }

    /**
     * Splits [text] into pieces of at most [lines] lines or [maxChars]
     * characters, whichever comes first. A piece ending on a line break drops
     * that newline; a piece cut at the character cap may split a line.
     *
     * Never returns an empty list: there is always at least one chunk, even
     * for an empty text.
     */
    fun chunks(text: String, lines: Int = 40, maxChars: Int = 4000): List<String> {
        val pieces = mutableListOf<String>()
        var start = 0
        var lineCount = 0
        for (index in text.indices) {
            val newline = text[index] == '\n'
            if (newline) lineCount++
            if (lineCount == lines || index - start + 1 >= maxChars) {
                // Break after a full line (newline excluded), or hard at the
                // char cap.
                val end = if (newline) index else index + 1
                pieces += text.substring(start, end)
                start = index + 1
                lineCount = 0
            }
        }
        if (start < text.length || pieces.isEmpty()) pieces += text.substring(start)
        return pieces
    }
}
