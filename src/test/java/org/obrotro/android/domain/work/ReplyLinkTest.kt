/*
 * Checks that ReplyLink.classify sends empty, fragment, web and mail links to System, and sends
 * file URLs, drive and absolute paths, and relative paths with a line suffix to DesktopFile with
 * the href unchanged.
 */
package org.obrotro.android.domain.work

import org.junit.Assert.assertEquals
import org.junit.Test

/** Where a link in a reply opens. */
class ReplyLinkTest {
    @Test
    fun filesAndPathsOpenOnTheComputerAndOtherSchemesOnThePhone() {
        for (href in listOf("", "#usage", "https://example.org/a", "mailto:me@example.org")) {
            // Uses the href as the message, so a failure names the link.
            assertEquals(href, ReplyLink.System, ReplyLink.classify(href))
        }
        for (href in listOf("file:///home/me/a.kt", "C:\\work\\a.kt", "src/main.kt:12", "/tmp/a b.txt")) {
            assertEquals(ReplyLink.DesktopFile(href), ReplyLink.classify(href))
        }
    }
}
