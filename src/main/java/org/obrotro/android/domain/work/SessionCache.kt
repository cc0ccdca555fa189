package org.obrotro.android.domain.work

/** Where the mirror keeps what it last saw (JSON by key), so an offline or unlinked phone still shows it. */
interface SessionCache {
    fun read(key: String): String?

    /** Stores [value] under [key]; null removes it. */
    fun write(key: String, value: String?)

    /** Removes every key that starts with [prefix]. */
    fun clear(prefix: String)
}
