package org.obrotro.android.data.remote

import androidx.sqlite.SQLiteDriver
import androidx.sqlite.execSQL
import org.obrotro.android.domain.work.SessionCache

/** The mirror's cache: one table of JSON values by key in the SQLite database at [path]. */
class SqliteSessionCache(driver: SQLiteDriver, path: String) : SessionCache {
    private val connection = driver.open(path).apply {
        execSQL("CREATE TABLE IF NOT EXISTS entry (key TEXT PRIMARY KEY, body TEXT NOT NULL)")
    }

    override fun read(key: String): String? = synchronized(this) {
        connection.prepare("SELECT body FROM entry WHERE key = ?").use {
            it.bindText(1, key)
            if (it.step()) it.getText(0) else null
        }
    }

    override fun write(key: String, value: String?) = synchronized(this) {
        val sql = if (value == null) "DELETE FROM entry WHERE key = ?" else "INSERT OR REPLACE INTO entry (key, body) VALUES (?, ?)"
        connection.prepare(sql).use {
            it.bindText(1, key)
            if (value != null) it.bindText(2, value)
            it.step()
        }
        Unit
    }

    override fun clear(prefix: String) = synchronized(this) {
        // substr rather than LIKE, whose wildcards a key may hold.
        connection.prepare("DELETE FROM entry WHERE substr(key, 1, ?) = ?").use {
            it.bindLong(1, prefix.length.toLong())
            it.bindText(2, prefix)
            it.step()
        }
        Unit
    }
}
