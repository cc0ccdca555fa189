/*
 * Puts files before directories, because compareValues ranks false below true for isDirectory.
 */
package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.RemoteFileEntry

class DirectoriesLastComparator : Comparator<RemoteFileEntry> {
    override fun compare(left: RemoteFileEntry, right: RemoteFileEntry): Int =
        compareValues(left.isDirectory, right.isDirectory)
}
