package org.obrotro.android.domain.work.documents

import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream
import org.obrotro.android.domain.work.FileNames
import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * Renders office documents to a plain, self-contained HTML page: text documents as paragraphs,
 * headings, lists and tables, spreadsheets as one table per sheet, presentations as one section
 * per slide. Office Open XML and OpenDocument files are both zip containers of XML parts.
 */
object DocumentPreview {
    /** The extensions [html] can render. */
    val EXTENSIONS: Set<String> = setOf("docx", "xlsx", "pptx", "odt", "ods", "odp")

    /** How many rows of a sheet are shown; the rest are counted in a note. */
    private const val MAX_ROWS = 500

    /** The namespace of the `r:id` references from a part to the parts it relates to. */
    private const val REL_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships"

    private const val STYLE = ":root{color-scheme:light dark}body{font-family:sans-serif;margin:16px;" +
        "line-height:1.5}p,li,td,h1,h2,h3,h4,h5,h6{white-space:pre-wrap}table{border-collapse:collapse;" +
        "margin:8px 0}td{border:1px solid #8888;padding:4px 8px;vertical-align:top}" +
        "section{border-bottom:1px solid #8888;padding:8px 0}.note{opacity:.6}"

    /**
     * The page for the document [data] named [name]. A file that is not a readable document of its
     * kind gives a page holding only [DocumentLabels.unreadable].
     */
    fun html(name: String, data: ByteArray, labels: DocumentLabels): String {
        val body = runCatching {
            val parts = unzip(data)
            when (FileNames.extensionOf(name)) {
                "docx" -> parts.xml("word/document.xml")?.first("body")?.let { flow(it, odf = false) }
                "odt" -> parts.xml("content.xml")?.first("text")?.let { flow(it, odf = true) }
                "xlsx" -> xlsx(parts)?.let { sheets(it, labels) }
                "ods" -> parts.xml("content.xml")?.first("spreadsheet")?.let { sheets(ods(it), labels) }
                "pptx" -> pptx(parts)?.let { slides(it, odf = false) }
                "odp" -> parts.xml("content.xml")?.first("presentation")?.let { slides(it.all("page"), odf = true) }
                else -> null
            }
        }.getOrNull() ?: note(labels.unreadable)
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" " +
            "content=\"width=device-width, initial-scale=1\"><title>${escape(name)}</title>" +
            "<style>$STYLE</style></head><body>$body</body></html>"
    }

    /** The XML and relationship parts of the container; media is skipped unread. */
    private fun unzip(data: ByteArray): Map<String, ByteArray> {
        val parts = HashMap<String, ByteArray>()
        ZipInputStream(ByteArrayInputStream(data)).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                if (entry.name.endsWith(".xml") || entry.name.endsWith(".rels")) {
                    parts[entry.name] = zip.readBytes()
                }
            }
        }
        return parts
    }

    private fun Map<String, ByteArray>.xml(path: String?): Element? = path?.let(::get)?.let(Xml::parse)

    /** Element children, by local name so that both formats' prefixes match. */
    private fun Element.children(local: String? = null): List<Element> {
        val nodes = childNodes
        return (0 until nodes.length).mapNotNull { nodes.item(it) as? Element }
            .filter { local == null || it.localName == local }
    }

    private fun Element.all(local: String): List<Element> {
        val nodes = getElementsByTagNameNS("*", local)
        return (0 until nodes.length).map { nodes.item(it) as Element }
    }

    private fun Element.first(local: String): Element? = all(local).firstOrNull()

    /** The attribute whose local name is [local], or "" when there is none. */
    private fun Element.attr(local: String): String {
        val attributes = attributes
        return (0 until attributes.length).map { attributes.item(it) }
            .firstOrNull { it.localName == local }?.nodeValue.orEmpty()
    }

    /**
     * The text of a paragraph or cell. OOXML keeps text in `t` elements (its other text, such as
     * field codes and deleted runs, is left out); OpenDocument keeps it in the paragraph itself.
     */
    private fun text(element: Element, odf: Boolean): String = buildString {
        fun walk(parent: Element) {
            val nodes = parent.childNodes
            for (index in 0 until nodes.length) {
                val node = nodes.item(index)
                if (node !is Element) {
                    if (odf && node.nodeType == Node.TEXT_NODE) append(node.nodeValue)
                    continue
                }
                when (node.localName) {
                    "t" -> append(node.textContent)
                    "tab" -> append('\t')
                    "br", "cr", "line-break" -> append('\n')
                    // OpenDocument writes runs of spaces as one element with a count.
                    "s" -> append(" ".repeat(node.attr("c").toIntOrNull() ?: 1))
                    // Property elements (pPr, rPr, ...) hold tab stops and such, never text.
                    else -> if (!node.localName.endsWith("Pr")) walk(node)
                }
            }
        }
        walk(element)
    }

    /** A text document's body: its blocks, with consecutive list items gathered into one list. */
    private fun flow(body: Element, odf: Boolean): String {
        val blocks = mutableListOf<Pair<String, String>>()
        blocks(body, odf, listed = false, blocks)
        return buildString {
            blocks.forEachIndexed { index, (tag, html) ->
                val item = tag == "li"
                if (item && blocks.getOrNull(index - 1)?.first != "li") append("<ul>")
                append(if (tag == "table") html else "<$tag>$html</$tag>")
                if (item && blocks.getOrNull(index + 1)?.first != "li") append("</ul>")
            }
        }
    }

    /** Adds the blocks under [parent] to [out] as (tag, inner HTML); a table carries its own tags. */
    private fun blocks(parent: Element, odf: Boolean, listed: Boolean, out: MutableList<Pair<String, String>>) {
        for (child in parent.children()) {
            when (child.localName) {
                "p", "h" -> out += blockTag(child, odf, listed) to escape(text(child, odf))
                "list", "list-item" -> blocks(child, odf, listed = true, out)
                "tbl", "table" -> out += "table" to table(
                    child.all(if (odf) "table-row" else "tr").map { row ->
                        row.children(if (odf) "table-cell" else "tc").map { cell ->
                            cell.all("p").joinToString("\n") { text(it, odf) }
                        }
                    },
                )
                // Content controls and sections only wrap more blocks.
                "sdt", "sdtContent", "section" -> blocks(child, odf, listed, out)
            }
        }
    }

    private fun blockTag(paragraph: Element, odf: Boolean, listed: Boolean): String {
        if (odf) {
            return when {
                listed -> "li"
                paragraph.localName == "h" ->
                    "h" + (paragraph.attr("outline-level").toIntOrNull() ?: 1).coerceIn(1, 6)
                else -> "p"
            }
        }
        val properties = paragraph.children("pPr").firstOrNull()
        val style = properties?.children("pStyle")?.firstOrNull()?.attr("val").orEmpty()
        val level = Regex("heading ?([1-9])", RegexOption.IGNORE_CASE).matchEntire(style)?.groupValues?.get(1)
        return when {
            properties?.children("numPr")?.isNotEmpty() == true -> "li"
            style == "Title" -> "h1"
            level != null -> "h" + level.toInt().coerceAtMost(6)
            else -> "p"
        }
    }

    private fun table(rows: List<List<String>>): String = buildString {
        val width = rows.maxOfOrNull { it.size } ?: 0
        append("<table>")
        for (row in rows) {
            append("<tr>")
            for (column in 0 until width) {
                append("<td>").append(escape(row.getOrElse(column) { "" })).append("</td>")
            }
            append("</tr>")
        }
        append("</table>")
    }

    /** A sheet's non-empty cells: row index to column index to text. */
    private class Sheet(val name: String, val cells: Map<Int, Map<Int, String>>)

    private fun sheets(sheets: List<Sheet>, labels: DocumentLabels): String = buildString {
        for (sheet in sheets) {
            append("<h2>").append(escape(sheet.name)).append("</h2>")
            val total = (sheet.cells.keys.maxOrNull() ?: -1) + 1
            if (total == 0) {
                append(note(labels.sheetEmpty))
                continue
            }
            val shown = minOf(total, MAX_ROWS)
            val rows = (0 until shown).map { row ->
                val cells = sheet.cells[row].orEmpty()
                (0..(cells.keys.maxOrNull() ?: -1)).map { cells[it].orEmpty() }
            }
            append(table(rows))
            if (shown < total) append(note(labels.rowsShown.format(shown, total)))
        }
    }

    /** The targets of a relationship part, by id, as paths inside the container. */
    private fun relations(parts: Map<String, ByteArray>, path: String, folder: String): Map<String, String> =
        parts.xml(path)?.all("Relationship").orEmpty().associate { relation ->
            val target = relation.attr("Target")
            relation.attr("Id") to if (target.startsWith("/")) target.drop(1) else folder + target
        }

    private fun xlsx(parts: Map<String, ByteArray>): List<Sheet>? {
        val book = parts.xml("xl/workbook.xml") ?: return null
        val targets = relations(parts, "xl/_rels/workbook.xml.rels", "xl/")
        val shared = parts.xml("xl/sharedStrings.xml")?.all("si").orEmpty().map { text(it, odf = false) }
        return book.all("sheet").map { sheet ->
            val cells = HashMap<Int, MutableMap<Int, String>>()
            val rows = parts.xml(targets[sheet.getAttributeNS(REL_NS, "id")])?.all("row").orEmpty()
            rows.forEachIndexed { index, row ->
                val rowIndex = row.attr("r").toIntOrNull()?.minus(1) ?: index
                var column = -1
                for (cell in row.children("c")) {
                    // A reference such as "AB7" names the column by its letters.
                    val letters = cell.attr("r").takeWhile { it.isLetter() }
                    column = if (letters.isEmpty()) {
                        column + 1
                    } else {
                        letters.fold(0) { n, c -> n * 26 + (c.uppercaseChar() - 'A' + 1) } - 1
                    }
                    val value = cell.children("v").firstOrNull()?.textContent.orEmpty()
                    val shown = when (cell.attr("t")) {
                        "s" -> shared.getOrNull(value.toIntOrNull() ?: -1).orEmpty()
                        "inlineStr" -> cell.children("is").firstOrNull()?.let { text(it, odf = false) }.orEmpty()
                        else -> value
                    }
                    if (shown.isNotEmpty()) cells.getOrPut(rowIndex) { HashMap() }[column] = shown
                }
            }
            Sheet(sheet.attr("name"), cells)
        }
    }

    /** OpenDocument sheets, whose repeated rows and cells are counted, not written out. */
    private fun ods(spreadsheet: Element): List<Sheet> = spreadsheet.children("table").map { table ->
        val cells = HashMap<Int, MutableMap<Int, String>>()
        var rowIndex = 0
        for (row in table.all("table-row")) {
            val rowRepeat = row.attr("number-rows-repeated").toIntOrNull() ?: 1
            var column = 0
            for (cell in row.children().filter { it.localName.endsWith("table-cell") }) {
                val repeat = cell.attr("number-columns-repeated").toIntOrNull() ?: 1
                val shown = cell.children("p").joinToString("\n") { text(it, odf = true) }
                // Only filled cells are stored, so the long empty runs that end a sheet cost nothing.
                if (shown.isNotEmpty()) {
                    for (r in rowIndex until rowIndex + rowRepeat) {
                        for (c in column until column + repeat) cells.getOrPut(r) { HashMap() }[c] = shown
                    }
                }
                column += repeat
            }
            rowIndex += rowRepeat
        }
        Sheet(table.attr("name"), cells)
    }

    /** The slides in the order the presentation lists them. */
    private fun pptx(parts: Map<String, ByteArray>): List<Element>? {
        val deck = parts.xml("ppt/presentation.xml") ?: return null
        val targets = relations(parts, "ppt/_rels/presentation.xml.rels", "ppt/")
        return deck.all("sldId").mapNotNull { parts.xml(targets[it.getAttributeNS(REL_NS, "id")]) }
    }

    /** One numbered section per slide with its paragraphs; speaker notes are left out. */
    private fun slides(slides: List<Element>, odf: Boolean): String = buildString {
        slides.forEachIndexed { index, slide ->
            append("<section><h2>").append(index + 1).append("</h2>")
            fun walk(parent: Element) {
                for (child in parent.children()) {
                    when (child.localName) {
                        "p", "h" -> text(child, odf).takeIf { it.isNotBlank() }?.let {
                            append("<p>").append(escape(it)).append("</p>")
                        }
                        "notes" -> Unit
                        else -> walk(child)
                    }
                }
            }
            walk(slide)
            append("</section>")
        }
    }

    private fun note(text: String): String = "<p class=\"note\">${escape(text)}</p>"

    private fun escape(text: String): String = buildString {
        for (c in text) {
            when (c) {
                '&' -> append("&amp;")
                '<' -> append("&lt;")
                '>' -> append("&gt;")
                '"' -> append("&quot;")
                '\'' -> append("&#39;")
                else -> append(c)
            }
        }
    }
}
