package org.obrotro.android.domain.work

/**
 * Where a link's href in a reply is opened: by the platform, or on the paired computer. The choice is a pure function
 * of the href.
 */
sealed interface ReplyLink {
    /** Handled by the platform: an empty href, a same-document anchor, or an href with a scheme other than `file:`. */
    data object System : ReplyLink

    /** Opened on the paired computer. The href is kept verbatim. */
    data class DesktopFile(val href: String) : ReplyLink

    companion object {
        /** Matches a URI scheme at the start of an href. */
        private val SCHEME = Regex("^([A-Za-z][A-Za-z0-9+.-]*):")

        /**
         * Decides where [href] resolves. `file:` hrefs, hrefs whose scheme is a single letter (a drive letter such as
         * `C:`), and scheme-less hrefs go to the paired computer; everything else goes to the platform.
         */
        fun classify(href: String): ReplyLink =
            if (href.isEmpty() || href.startsWith("#")) {
                System
            } else {
                // The pattern is anchored with `^`, so a colon later in a path is not taken for a
                // scheme.
                val match = SCHEME.find(href)
                when {
                    // No scheme: a workspace path, handled on the computer it resolves against.
                    match == null -> DesktopFile(href)
                    match.groupValues[1].lowercase().let { it == "file" || it.length == 1 } -> DesktopFile(href)
                    else -> System
                }
            }
    }
}
