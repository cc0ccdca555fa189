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

    /** What [name] holds, for its icon: the preview it would get, or else its kind of extension. */
    fun category(name: String): FileCategory = when (FilePreviewKind.of(name, "", ByteArray(0))) {
        FilePreviewKind.Html -> FileCategory.Web
        FilePreviewKind.Image, FilePreviewKind.WebImage -> FileCategory.Image
        FilePreviewKind.Pdf -> FileCategory.Pdf
        FilePreviewKind.Audio -> FileCategory.Audio
        FilePreviewKind.Video -> FileCategory.Video
        FilePreviewKind.Document -> when (extensionOf(name)) {
            "xlsx", "ods" -> FileCategory.Sheet
            "pptx", "odp" -> FileCategory.Slides
            else -> FileCategory.Document
        }
        else -> when (extensionOf(name)) {
            in ARCHIVES -> FileCategory.Archive
            in CODE -> FileCategory.Code
            else -> FileCategory.Text
        }
    }

    private val ARCHIVES = setOf("zip", "tar", "gz", "tgz", "7z", "rar", "jar")
    private val CODE = setOf("kt", "java", "py", "js", "ts", "c", "cpp", "h", "rs", "go", "swift", "rb", "sh", "json", "xml", "yaml", "yml", "gradle")
}
