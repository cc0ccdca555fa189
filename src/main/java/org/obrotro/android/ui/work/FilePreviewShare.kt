/*
 * Forwards a previewed file's name, together with its content's MIME type and bytes, to the export
 * for sharing.
 */
package org.obrotro.android.ui.work

import org.obrotro.android.domain.remote.RemoteFileInfo
import org.obrotro.android.domain.work.FileContent

/** Shares [data] through the system share sheet. */
internal suspend fun shareFile(
    export: FileExport,
    file: RemoteFileInfo,
    data: FileContent,
) {
    export.share(
        fileName = file.name,
        mimeType = data.mimeType,
        data = data.data,
    )
}
