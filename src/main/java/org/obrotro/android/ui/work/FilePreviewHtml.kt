package org.obrotro.android.ui.work

import org.obrotro.android.domain.remote.RemoteFileInfo
import org.obrotro.android.domain.work.FileContent
import org.obrotro.android.domain.work.documents.DocumentLabels
import org.obrotro.android.domain.work.documents.DocumentPreview

/** Builds the HTML preview of [content] for the file described by [info]. */
internal fun loadHtml(
    info: RemoteFileInfo,
    content: FileContent,
    labels: DocumentLabels,
): String = DocumentPreview.html(info.name, content.data, labels)
