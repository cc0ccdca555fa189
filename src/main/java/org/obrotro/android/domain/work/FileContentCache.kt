/*
 * Keeps fetched file contents in memory and drops the least recently used entries once their total
 * size passes a byte budget.
 */
package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.RemoteFileInfo

class FileContentCache(private val budget: Int = 48 * 1024 * 1024) {
    /**
     * With access order on, each get or put moves an entry to the end, so iteration starts at the
     * least recently used one.
     */
    private val entries = LinkedHashMap<String, FileContent>(16, 0.75f, true)
    private var bytes = 0

    /**
     * Modification time and size are in the key, so a changed file misses instead of returning
     * stale bytes.
     */
    private fun key(sessionId: String, info: RemoteFileInfo): String =
        "$sessionId\u0000${info.path}\u0000${info.modifiedAt}\u0000${info.size}"

    fun get(sessionId: String, info: RemoteFileInfo): FileContent? = entries[key(sessionId, info)]

    fun put(sessionId: String, info: RemoteFileInfo, content: FileContent) {
        // A replaced entry's size is taken off first, so the total counts it once.
        entries.put(key(sessionId, info), content)?.let { bytes -= it.data.size }
        bytes += content.data.size
        // Evict least recently used entries while over budget, always keeping the newest one
        val iterator = entries.iterator()
        // Example: budget 10 holding 6, then putting 8 gives 14, which evicts the 6 and leaves 8;
        // an entry larger than the budget stays alone.
        while (bytes > budget && entries.size > 1 && iterator.hasNext()) {
            bytes -= iterator.next().value.data.size
            iterator.remove()
        }
    }

    fun clear() {
        entries.clear()
        bytes = 0
    }
}
