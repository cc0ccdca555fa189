package org.obrotro.android.ui.work

import androidx.compose.material3.SnackbarHostState
import org.obrotro.android.domain.remote.RemoteFileInfo
import org.obrotro.android.domain.work.FileContent

/** Opens [data] in another app, showing [noApp] when none can handle it. */
internal suspend fun openFile(
    export: FileExport,
    file: RemoteFileInfo,
    data: FileContent,
    notices: SnackbarHostState,
    noApp: String,
) {
    val opened = export.open(
        fileName = file.name,
        mimeType = data.mimeType,
        data = data.data,
    )
    // A false result from open means no app accepted the file, and only then is the notice shown.
    if (!opened) notices.showSnackbar(noApp)
}
