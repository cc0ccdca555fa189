/*
 * Renders a reply's Markdown text as Compose UI in two stages. markdownBlocks first walks the text
 * line by line into MarkdownBlock values, and MarkdownContent then lays out each block as a Text,
 * a marker row or a divider. Inline markup within a block's text becomes an AnnotatedString
 * through inline, which walks the INLINE matches and recurses into bold, strikethrough, italic and
 * link labels, so nested markup is styled as well. A link tap calls the onLink lambda built in
 * MarkdownContent, which routes the href through ReplyLink.classify to the desktop file opener or
 * the platform URI handler.
 */
package org.obrotro.android.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import org.obrotro.android.domain.work.ReplyLink

/** Opens a reply's link to a file on the paired computer; the screen showing the reply provides it. */
val LocalDesktopFileOpener = staticCompositionLocalOf<(href: String) -> Unit> { {} }

/**
 * A reply's Markdown: headings, paragraphs, bullet and numbered lists, quotes, rules, fenced code, and
 * inline bold, italic, strikethrough, code and links. A link goes where [ReplyLink.classify] sends it:
 * the platform opens system links, [LocalDesktopFileOpener] opens files on the paired computer.
 */
@Composable
fun MarkdownContent(text: String, modifier: Modifier = Modifier) {
    // Read during composition and captured by onLink, because the lambda runs later on a tap, when
    // composition locals can no longer be read.
    val uriHandler = LocalUriHandler.current
    val openFile = LocalDesktopFileOpener.current
    val colors = MaterialTheme.colorScheme
    // Rebuilt on each composition from the current theme, so link and inline code colours follow a
    // theme change.
    val style = InlineStyle(colors.primary, colors.surfaceVariant)
    // Any exception thrown by openUri is dropped by runCatching, so a link that no app can open
    // does nothing instead of crashing the screen.
    val onLink: (String) -> Unit = { href ->
        when (val link = ReplyLink.classify(href)) {
            is ReplyLink.DesktopFile -> openFile(link.href)
            // An empty href or a same-document anchor has nowhere to go outside the reply.
            ReplyLink.System -> if (href.isNotEmpty() && !href.startsWith("#")) runCatching { uriHandler.openUri(href) }
        }
    }
    // Keyed on text, so parsing reruns only when the text changes, for example with each streamed
    // chunk of a reply, and not on every recomposition.
    val blocks = remember(text) { markdownBlocks(text) }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        for (block in blocks) {
            when (block) {
                is MarkdownBlock.Heading -> Text(
                    inline(block.text, style, onLink),
                    style = when (block.level) {
                        // Level 1 maps to titleLarge and level 2 to titleMedium; levels 3 to 6
                        // share titleSmall. Every level is set to SemiBold.
                        1 -> MaterialTheme.typography.titleLarge
                        2 -> MaterialTheme.typography.titleMedium
                        else -> MaterialTheme.typography.titleSmall
                    }.copy(fontWeight = FontWeight.SemiBold),
                    modifier = Modifier.semantics { heading() },
                )
                is MarkdownBlock.Paragraph -> Text(inline(block.text, style, onLink))
                is MarkdownBlock.Item -> Row(Modifier.padding(start = (block.depth * 16).dp)) {
                    // The marker column has a fixed width so item texts line up. The Row's start
                    // padding is 16dp per depth, so depth 2 indents by 32dp.
                    Text(block.marker, Modifier.width(24.dp))
                    Text(inline(block.text, style, onLink))
                }
                is MarkdownBlock.Quote -> Text(
                    inline(block.text, style, onLink),
                    color = colors.onSurfaceVariant,
                    modifier = Modifier.background(colors.surfaceVariant.copy(alpha = 0.5f)).padding(start = 10.dp, top = 4.dp, bottom = 4.dp),
                )
                is MarkdownBlock.Code -> Text(
                    block.text,
                    style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
                    softWrap = false,
                    modifier = Modifier.fillMaxWidth()
                        .background(colors.surfaceVariant, RoundedCornerShape(8.dp))
                        .horizontalScroll(rememberScrollState())
                        .padding(10.dp),
                )
                // Rule is a data object, so it is matched by equality rather than with is.
                MarkdownBlock.Rule -> HorizontalDivider()
            }
        }
    }
}

/** One block of a Markdown text. */
internal sealed interface MarkdownBlock {
    /**
     * level is the number of leading '#' characters, from 1 to 6.
     */
    data class Heading(val level: Int, val text: String) : MarkdownBlock
    data class Paragraph(val text: String) : MarkdownBlock
    /**
     * marker keeps a number with its '.' or ')', such as "3.", and replaces every bullet with "•".
     * depth is the leading whitespace length halved.
     */
    data class Item(val marker: String, val depth: Int, val text: String) : MarkdownBlock
    data class Quote(val text: String) : MarkdownBlock
    /**
     * Lines between the fences, joined with newlines and not trimmed, so indentation survives.
     */
    data class Code(val text: String) : MarkdownBlock
    data object Rule : MarkdownBlock
}

/** Splits [text] into blocks; an unclosed code fence (a reply still streaming) runs to the end. */
internal fun markdownBlocks(text: String): List<MarkdownBlock> {
    // blocks is the output. paragraph collects trimmed lines until a blank line or a block of
    // another kind ends them.
    val blocks = mutableListOf<MarkdownBlock>()
    val paragraph = mutableListOf<String>()
    // Joins the pending lines with spaces into one Paragraph, so "a" and "b" become "a b". With
    // nothing pending it adds nothing.
    fun flush() {
        if (paragraph.isNotEmpty()) blocks += MarkdownBlock.Paragraph(paragraph.joinToString(" "))
        paragraph.clear()
    }
    // lines() splits on \n, \r\n and \r alike.
    val lines = text.lines()
    var i = 0
    while (i < lines.size) {
        val line = lines[i]
        val trimmed = line.trim()
        // Headings are matched on the trimmed line, but items are matched on the raw line, because
        // an item's leading whitespace gives its depth.
        val heading = HEADING.matchEntire(trimmed)
        val item = ITEM.matchEntire(line)
        // Branch order matters. RULE is tested before ITEM, so "- - -" becomes a rule and not an
        // item with the text "- -". "#tag" has no space after '#', so it stays paragraph text.
        when {
            trimmed.startsWith("```") -> {
                flush()
                val code = mutableListOf<String>()
                // Advances i over the body and stops on the closing fence, which the i++ at the
                // bottom then skips. If the fence is unclosed, i reaches lines.size. Any text
                // after the opening ``` is dropped.
                while (++i < lines.size && !lines[i].trim().startsWith("```")) code += lines[i]
                blocks += MarkdownBlock.Code(code.joinToString("\n"))
            }
            // A blank line ends the current paragraph.
            trimmed.isEmpty() -> flush()
            // "### Title" gives level 3 with text "Title". Seven '#' characters fail HEADING and
            // fall through to paragraph text.
            heading != null -> flush().also { blocks += MarkdownBlock.Heading(heading.groupValues[1].length, heading.groupValues[2]) }
            RULE.matches(trimmed) -> flush().also { blocks += MarkdownBlock.Rule }
            trimmed.startsWith(">") -> {
                flush()
                // Consecutive quoted lines make one quote.
                val last = blocks.lastOrNull()
                // Only one '>' is removed: "> hi" becomes "hi", ">> hi" becomes "> hi", and a bare
                // ">" gives "".
                val quoted = trimmed.removePrefix(">").trim()
                // i - 1 is in range because a non-null last block means an earlier line was
                // already read. A blank line between two quotes starts a new Quote.
                if (last is MarkdownBlock.Quote && lines[i - 1].trim().startsWith(">")) {
                    blocks[blocks.lastIndex] = MarkdownBlock.Quote(last.text + "\n" + quoted)
                } else {
                    blocks += MarkdownBlock.Quote(quoted)
                }
            }
            item != null -> {
                flush()
                val marker = item.groupValues[2]
                // "    - x" gives depth 4 / 2 = 2, and one leading space gives depth 0. "2) x"
                // keeps "2)" as its marker.
                blocks += MarkdownBlock.Item(if (marker[0].isDigit()) marker else "•", item.groupValues[1].length / 2, item.groupValues[3])
            }
            else -> paragraph += trimmed
        }
        // Also steps past a closing fence, because the fence loop leaves i on it.
        i++
    }
    // Emits a trailing paragraph that no blank line or block closed.
    flush()
    return blocks
}

/** The colours inline spans use. */
internal class InlineStyle(val link: Color, val codeBackground: Color)

/** [text]'s inline Markdown as styled text, its links calling [onLink] with their href. */
internal fun inline(text: String, style: InlineStyle, onLink: (String) -> Unit): AnnotatedString =
    buildAnnotatedString { appendInline(text, style, onLink) }

/**
 * Appends the text between matches as it is and styles each match. Every kind except code recurses
 * into its inner text, so markup inside a code span stays literal.
 */
private fun AnnotatedString.Builder.appendInline(text: String, style: InlineStyle, onLink: (String) -> Unit) {
    var at = 0
    // Matches are non-overlapping and found left to right. Where alternatives start at the same
    // position the first listed wins, so a code span beats emphasis and ** is tried before *.
    for (match in INLINE.findAll(text)) {
        append(text.substring(at, match.range.first))
        // Groups: 1 code, 2 ** bold, 3 __ bold, 4 strikethrough, 5 * italic, 6 _ italic, 7 link
        // label, 8 href. Each alternative needs at least one character, so exactly one of them is
        // non-empty, and concatenating the two bold or two italic groups yields the matched one.
        val g = match.groupValues
        when {
            g[1].isNotEmpty() -> withStyle(SpanStyle(fontFamily = FontFamily.Monospace, background = style.codeBackground)) { append(g[1]) }
            g[2].isNotEmpty() || g[3].isNotEmpty() ->
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { appendInline(g[2] + g[3], style, onLink) }
            g[4].isNotEmpty() -> withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) { appendInline(g[4], style, onLink) }
            g[5].isNotEmpty() || g[6].isNotEmpty() ->
                withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { appendInline(g[5] + g[6], style, onLink) }
            else -> {
                // Only the link alternative is left here, so g[8] holds its href.
                val href = g[8]
                // The href also serves as the annotation tag. A tap calls onLink with the raw
                // href.
                val link = LinkAnnotation.Clickable(href, TextLinkStyles(SpanStyle(color = style.link, textDecoration = TextDecoration.Underline))) {
                    onLink(href)
                }
                // The label recurses, so "[**x**](y)" becomes a bold link.
                withLink(link) { appendInline(g[7], style, onLink) }
            }
        }
        // range.last is inclusive, hence the + 1.
        at = match.range.last + 1
    }
    // Appends the tail after the last match, or the whole text when nothing matched.
    append(text.substring(at))
}

/**
 * One to six '#' characters followed by whitespace, then the heading text.
 */
private val HEADING = Regex("""(#{1,6})\s+(.*)""")
/**
 * Leading whitespace, a marker (-, * or +, or digits followed by '.' or ')'), whitespace, then the
 * item text.
 */
private val ITEM = Regex("""(\s*)([-*+]|\d+[.)])\s+(.*)""")
/**
 * The same character, one of - * _, appearing three or more times with optional spaces between, as
 * in "***" or "- - -". "-*-" does not match.
 */
private val RULE = Regex("""([-*_])(\s*\1){2,}""")

// Underscore emphasis only between word boundaries, so snake_case names stay as they are.
private val INLINE = Regex(
    """`([^`]+)`|\*\*(.+?)\*\*|(?<![\w])__(.+?)__(?![\w])|~~(.+?)~~|\*([^*\s][^*]*)\*|(?<![\w])_([^_]+)_(?![\w])|\[([^\]]+)]\(([^)\s]+)\)""",
)
