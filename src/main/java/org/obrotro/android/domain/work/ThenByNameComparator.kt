/*
 * Orders entries by the given comparator and breaks its ties by name, ignoring case by lowercasing
 * with the root locale so the order does not change with device language.
 */
package org.obrotro.android.domain.work

import java.util.Locale

import org.obrotro.android.domain.remote.RemoteFileEntry

internal class ThenByNameComparator(
    private val first: Comparator<RemoteFileEntry>,
) : Comparator<RemoteFileEntry> {
    override fun compare(left: RemoteFileEntry, right: RemoteFileEntry): Int {
        val primary = first.compare(left, right)
        if (primary != 0) return primary
        return compareValues(
            left.name.lowercase(Locale.ROOT),
            right.name.lowercase(Locale.ROOT),
        )
    }
}
