package org.obrotro.android.ui.work

import org.obrotro.android.domain.remote.RemoteFileEntry
import org.obrotro.android.domain.remote.RemoteFileInfo
import org.obrotro.android.domain.work.FileContent

/**
 * The file operations the preview needs from the store: read ([read]),
 * metadata ([stat]) and a directory listing ([list]).
 */
interface FileSource {
    suspend fun list(path: String): List<RemoteFileEntry>
    /**
     * checkForChange calls this with the shown file's path, then compares modification time and
     * size.
     */
    suspend fun stat(path: String): RemoteFileInfo
    suspend fun read(info: RemoteFileInfo): FileContent
}
