/*
 * Builds tiny OOXML and ODF zip containers in memory with zip() and checks the HTML that
 * DocumentPreview.html makes from them. body() compares only what lies between the body tags.
 * DocumentLabels supplies the empty-sheet text, the row-cap note with positional shown and total
 * counts, and the unreadable note, whose characters must come out escaped. Each test covers one
 * kind: word document, workbook, presentation, or broken input.
 */
package org.obrotro.android.domain.work.documents

import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Office files rendered to HTML, from small containers built here. */
class DocumentPreviewTest {
    /**
     * %1$d and %2$d are positional format arguments; the dollar signs are escaped from Kotlin's
     * string templates.
     */
    private val labels = DocumentLabels("Empty sheet", "First %1\$d of %2\$d rows", "Can't show <this>")

    private fun zip(vararg parts: Pair<String, String>): ByteArray {
        val bytes = ByteArrayOutputStream()
        // use closes the stream, which writes the zip's central directory before the bytes are
        // taken.
        ZipOutputStream(bytes).use { zip ->
            for ((name, xml) in parts) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(xml.toByteArray())
            }
        }
        return bytes.toByteArray()
    }

    private fun body(name: String, data: ByteArray) =
        DocumentPreview.html(name, data, labels).substringAfter("<body>").substringBefore("</body>")

    @Test
    fun documentGivesHeadingsListsParagraphsAndTablesEscaped() {
        val w = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\""
        // One paragraph with the given properties in pPr and a single run of text.
        fun p(text: String, properties: String = "") = "<w:p><w:pPr>$properties</w:pPr><w:r><w:t>$text</w:t></w:r></w:p>"
        // Numbering properties at level 0 mark a paragraph as a list item.
        val list = "<w:numPr><w:ilvl w:val=\"0\"/></w:numPr>"
        val document = "<w:document $w><w:body>" + p("Plan", "<w:pStyle w:val=\"Heading2\"/>") +
            p("one", list) + p("two", list) + p("a &lt; b &amp; \"c\"") +
            "<w:tbl><w:tr><w:tc>${p("x")}</w:tc><w:tc>${p("y")}</w:tc></w:tr></w:tbl></w:body></w:document>"
        // The Heading2 style becomes h2 and consecutive list paragraphs share one ul. The XML
        // entities are decoded and escaped again, with the quote written as &quot;. Table cells
        // become td.
        assertEquals(
            "<h2>Plan</h2><ul><li>one</li><li>two</li></ul><p>a &lt; b &amp; &quot;c&quot;</p>" +
                "<table><tr><td>x</td><td>y</td></tr></table>",
            body("Plan.DOCX", zip("word/document.xml" to document)),
        )
    }

    @Test
    fun workbookGivesOneTablePerSheetWithCappedRows() {
        val ns = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" " +
            "xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\""
        // Rows 2 to 502 each hold one value in column B equal to their row number minus 1; with
        // row 1 that makes 502 rows.
        val rows = (1..501).joinToString("") { "<row r=\"${it + 1}\"><c r=\"B${it + 1}\"><v>$it</v></c></row>" }
        val html = body(
            "book.xlsx",
            zip(
                "xl/workbook.xml" to "<workbook $ns><sheets><sheet name=\"Q&amp;A\" sheetId=\"1\" r:id=\"rId1\"/>" +
                    "<sheet name=\"Blank\" sheetId=\"2\" r:id=\"rId2\"/></sheets></workbook>",
                "xl/_rels/workbook.xml.rels" to "<Relationships><Relationship Id=\"rId1\" Target=\"worksheets/a.xml\"/>" +
                    "<Relationship Id=\"rId2\" Target=\"/xl/worksheets/b.xml\"/></Relationships>",
                "xl/sharedStrings.xml" to "<sst $ns><si><t>x&lt;y</t></si></sst>",
                "xl/worksheets/a.xml" to "<worksheet $ns><sheetData><row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c></row>" +
                    "$rows</sheetData></worksheet>",
                "xl/worksheets/b.xml" to "<worksheet $ns><sheetData/></worksheet>",
            ),
        )
        // Cells are placed by column letter: row 1 has only A, so B is empty, and row 2 has only
        // B, so A is empty. The sheet name is escaped again.
        assertTrue(html.startsWith("<h2>Q&amp;A</h2><table><tr><td>x&lt;y</td><td></td></tr><tr><td></td><td>1</td></tr>"))
        // The cap shows 500 rows, row 1 plus values 1 to 499, and notes "500 of 502"; an empty
        // sheet gets the empty-sheet note.
        assertTrue(html.endsWith("<td>499</td></tr></table><p class=\"note\">First 500 of 502 rows</p>" +
            "<h2>Blank</h2><p class=\"note\">Empty sheet</p>"))
    }

    @Test
    fun presentationGivesASectionPerSlideInItsOrder() {
        val ns = "xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\" " +
            "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" " +
            "xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\""
        fun slide(text: String) = "<p:sld $ns><p:cSld><p:spTree><p:sp><p:txBody><a:p><a:r><a:t>$text</a:t></a:r>" +
            "</a:p></p:txBody></p:sp></p:spTree></p:cSld></p:sld>"
        val html = body(
            "deck.pptx",
            zip(
                "ppt/presentation.xml" to "<p:presentation $ns><p:sldIdLst><p:sldId id=\"256\" r:id=\"rId3\"/>" +
                    "<p:sldId id=\"257\" r:id=\"rId2\"/></p:sldIdLst></p:presentation>",
                "ppt/_rels/presentation.xml.rels" to "<Relationships><Relationship Id=\"rId2\" Target=\"slides/slide1.xml\"/>" +
                    "<Relationship Id=\"rId3\" Target=\"slides/slide2.xml\"/></Relationships>",
                "ppt/slides/slide1.xml" to slide("Later"),
                "ppt/slides/slide2.xml" to slide("Intro &gt; all"),
            ),
        )
        assertEquals("<section><h2>1</h2><p>Intro &gt; all</p></section><section><h2>2</h2><p>Later</p></section>", html)
    }

    @Test
    fun unreadableFileGivesTheLabelledNote() {
        val note = "<p class=\"note\">Can&#39;t show &lt;this&gt;</p>"
        // Bytes that are not a zip, and a zip with malformed XML, both give the note, with the
        // apostrophe and angle brackets escaped.
        assertEquals(note, body("a.docx", "not a zip".toByteArray()))
        assertEquals(note, body("a.odt", zip("content.xml" to "<broken")))
    }
}
