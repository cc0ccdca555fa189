/*
 * Checks chat markdown in two ways. markdownBlocks splits raw text into block values, and inline
 * turns one block's text into styled text with its marks removed. MarkdownContent then renders the
 * links, and each link is sent on according to its target. The link test uses
 * CompositionLocalProvider to put recording lambdas in LocalDesktopFileOpener and LocalUriHandler,
 * so a click lands in a list instead of reaching the platform.
 */
package org.obrotro.android.ui.chat

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performFirstLinkClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarkdownContentTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun blocksAndSpans() {
        // The input has one of each block kind. The "-" item becomes a bullet at level 0, and the
        // indented "2." item keeps its number at level 1. The two "> " lines merge into one Quote
        // joined by a newline, and the last two plain lines join with a space into one Paragraph.
        // Item text keeps its backticks and asterisks so that inline can handle them later.
        val blocks = markdownBlocks("# Plan\n\n- read `a_b.kt`\n  2. then **fix**\n> quoted\n> more\n---\n```\nval x = 1\n```\ntext\nwraps")
        assertEquals(
            listOf(
                MarkdownBlock.Heading(1, "Plan"),
                MarkdownBlock.Item("•", 0, "read `a_b.kt`"),
                MarkdownBlock.Item("2.", 1, "then **fix**"),
                MarkdownBlock.Quote("quoted\nmore"),
                MarkdownBlock.Rule,
                MarkdownBlock.Code("val x = 1"),
                MarkdownBlock.Paragraph("text wraps"),
            ),
            blocks,
        )
        // The trailing lambda passed to inline is empty because only the resulting text is
        // compared.
        val style = InlineStyle(androidx.compose.ui.graphics.Color.Blue, androidx.compose.ui.graphics.Color.Gray)
        // snake_case stays literal; emphasis and links lose their marks.
        assertEquals("keep snake_case_name, bold and a link", inline("keep snake_case_name, **bold** and [a link](x.md)", style) {}.text)
    }

    /** A desktop path goes to the file opener, a web address to the platform. */
    @Test
    fun linksGoWhereTheirHrefSays() {
        val opened = mutableListOf<String>()
        val platform = mutableListOf<String>()
        rule.setContent {
            CompositionLocalProvider(
                LocalDesktopFileOpener provides { opened += it },
                LocalUriHandler provides object : UriHandler { override fun openUri(uri: String) { platform += uri } },
            ) {
                // The sentence holds one relative path and one https address, so each handler
                // should receive exactly one of them.
                MarkdownContent("See [notes](docs/notes.md) and [site](https://example.org).")
            }
        }
        // The node is found by the plain sentence because the rendered text has no link marks.
        val node = rule.onNodeWithText("See notes and site.")
        // Each click picks its link by the Clickable tag, which is checked to equal the href.
        node.performFirstLinkClick { (it.item as androidx.compose.ui.text.LinkAnnotation.Clickable).tag == "docs/notes.md" }
        node.performFirstLinkClick { (it.item as androidx.compose.ui.text.LinkAnnotation.Clickable).tag.startsWith("https") }
        assertEquals(listOf("docs/notes.md"), opened)
        assertEquals(listOf("https://example.org"), platform)
    }
}
