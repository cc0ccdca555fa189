/*
 * Calls the Files tab's helpers directly, with no mirror involved. FilePreviewKind.of and
 * FileNames.category classify files, FileText.chunks splits text and DirectoriesLastComparator
 * orders listings. FileContentCache holds contents under a byte budget. In the cache test each get
 * updates recency, so the order of the puts and gets decides which entry is evicted.
 */
package org.obrotro.android.domain.work

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.obrotro.android.domain.remote.RemoteFileEntry
import org.obrotro.android.domain.remote.RemoteFileInfo

/** The rules the Files tab rests on: preview kind, text chunks, the content cache and listing order. */
class FilesTest {
    @Test
    fun previewKindGoesByExtensionThenMimeThenContent() {
        val text = "plain".toByteArray()
        // The extension is matched regardless of case.
        assertEquals(FilePreviewKind.Pdf, FilePreviewKind.of("Report.PDF", "", text))
        assertEquals(FilePreviewKind.WebImage, FilePreviewKind.of("a.gif", "", text))
        assertEquals(FilePreviewKind.WebImage, FilePreviewKind.of("a.svg", "", text))
        assertEquals(FilePreviewKind.Document, FilePreviewKind.of("notes.odt", "", text))
        // When the extension is not recognised, the mime type decides.
        assertEquals(FilePreviewKind.WebImage, FilePreviewKind.of("a.bin", "image/svg+xml", text))
        assertEquals(FilePreviewKind.Pdf, FilePreviewKind.of("a.bin", "application/pdf", text))
        assertEquals(FilePreviewKind.Image, FilePreviewKind.of("a.bin", "image/tiff", text))
        // Non-ASCII text that is valid UTF-8 still counts as text.
        assertEquals(FilePreviewKind.Text, FilePreviewKind.of("a.txt", "", "héllo".toByteArray()))
        // A zero byte makes the content unsupported as text.
        assertEquals(FilePreviewKind.Unsupported, FilePreviewKind.of("a.txt", "", byteArrayOf(65, 0, 66)))
        // -61 is a lead byte of a two-byte UTF-8 sequence; with no continuation byte after it, the
        // bytes are not valid UTF-8.
        assertEquals(FilePreviewKind.Unsupported, FilePreviewKind.of("a.txt", "", byteArrayOf(65, -61)))
        // A row's category follows its preview kind, then its kind of extension.
        assertEquals(
            listOf(FileCategory.Pdf, FileCategory.Image, FileCategory.Sheet, FileCategory.Slides, FileCategory.Document, FileCategory.Archive, FileCategory.Code, FileCategory.Text),
            listOf("a.pdf", "a.svg", "a.xlsx", "a.odp", "a.docx", "a.zip", "Main.kt", "a.txt").map(FileNames::category),
        )
    }

    @Test
    fun chunksBreakAtTheLineCountOrTheCharacterCap() {
        // Breaks after every two lines, dropping the newline at each break.
        assertEquals(listOf("a\nb", "c\nd", "e"), FileText.chunks("a\nb\nc\nd\ne", lines = 2))
        // The character cap cuts through a line that has no newline at all.
        assertEquals(listOf("abc", "def", "g"), FileText.chunks("abcdefg", maxChars = 3))
        // Empty text gives one empty chunk, not an empty list.
        assertEquals(listOf(""), FileText.chunks(""))
    }

    @Test
    fun cacheEvictsLeastRecentlyUsedOverBudgetButKeepsTheNewest() {
        // A budget of 10 fits two 4-byte entries (8 bytes) but not three (12).
        val cache = FileContentCache(budget = 10)
        fun info(path: String, modifiedAt: Double = 1.0) = RemoteFileInfo(path, path, false, 4, modifiedAt, "", path)
        fun content(size: Int) = FileContent(ByteArray(size), "", 1.0)
        cache.put("s", info("a"), content(4))
        // Replacing an entry counts its bytes once.
        cache.put("s", info("a"), content(4))
        // a and b now hold 8 bytes. The get of a makes it the most recent, so adding c (12 > 10)
        // evicts b.
        cache.put("s", info("b"), content(4))
        assertNotNull(cache.get("s", info("a")))
        cache.put("s", info("c"), content(4))
        assertNull(cache.get("s", info("b")))
        assertNotNull(cache.get("s", info("a")))
        // A changed modified time is another version of the file.
        assertNull(cache.get("s", info("a", modifiedAt = 2.0)))
        // The session id is part of the key as well.
        assertNull(cache.get("t", info("a")))
        // At 20 bytes this entry alone exceeds the budget, yet it stays while older entries such
        // as c are evicted.
        cache.put("s", info("big"), content(20))
        assertNotNull(cache.get("s", info("big")))
        assertNull(cache.get("s", info("c")))
    }

    @Test
    fun directoriesSortLast() {
        val folder = RemoteFileEntry("src", "src", true, 0, 0.0)
        val file = RemoteFileEntry("a.kt", "a.kt", false, 1, 0.0)
        assertEquals(listOf(file, folder), listOf(folder, file).sortedWith(DirectoriesLastComparator()))
    }
}
