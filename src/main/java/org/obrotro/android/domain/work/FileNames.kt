package org.obrotro.android.domain.work

import java.util.Locale

/** File-name helpers for the Files tab. */
object FileNames {
    /**
     * The lowercase extension of [name] without its dot, or "" when it has none. A leading dot
     * (".gitignore") starts a hidden name, not an extension.
     */
    fun extensionOf(name: String): String {
        val dot = name.lastIndexOf('.')
        return if (dot <= 0) "" else name.substring(dot + 1).lowercase(Locale.ROOT)
    }
}
