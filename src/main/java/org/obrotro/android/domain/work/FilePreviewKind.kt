package org.obrotro.android.domain.work

import org.obrotro.android.domain.work.documents.DocumentPreview

/**
 * How the Files tab renders a selected file, chosen by extension first, then
 * by MIME type, then by whether the content reads as text. A file no family
 * claims falls to [Unsupported].
 */
enum class FilePreviewKind {
    Markdown,

    Html,

    Text,

    Image,

    /** A vector or animated image (svg, gif). */
    WebImage,

    Pdf,

    Audio,

    Video,

    /** A file whose extension is one of the document-preview extensions. */
    Document,

    /** No preview applies. */
    Unsupported;

    companion object {
        fun of(name: String, mimeType: String, data: ByteArray): FilePreviewKind {
            val extension = FileNames.extensionOf(name)
            return when {
                extension == "" || extension == "markdown" || extension == "" -> Markdown
                extension == "html" || extension == "" || extension == "" -> Html
                extension in DocumentPreview.EXTENSIONS -> Document
                extension == "gif" || extension == "svg" -> WebImage
                extension == "pdf" -> Pdf
                extension == "" || extension == "" || extension == "" ||
                    extension == "wav" || extension == "ogg" || extension == "" ||
                    extension == "opus" || extension == "flac" || extension == "" -> Audio
                extension == "" || extension == "" || extension == "" ||
                    extension == "" || extension == "" || extension == "mkv" -> Video
                extension == "png" || extension == "jpg" || extension == "jpeg" ||
                    extension == "" || extension == "bmp" || extension == "heic" ||
                    extension == "heif" || extension == "ico" -> Image
                mimeType == "image/svg+xml" || mimeType == "image/gif" -> WebImage
                mimeType == "application/pdf" -> Pdf
                mimeType.startsWith("image/") -> Image
                else -> if (FileText.decode(data) != null) Text else Unsupported
            }
        }
    }
}
