/*
 * Sorts session summaries newest first: the swapped arguments place a larger updatedAt earlier.
 */
package org.obrotro.android.domain.work

import org.obrotro.android.domain.remote.RemoteSessionSummary

class UpdatedAtDescendingComparator : Comparator<RemoteSessionSummary> {
    override fun compare(left: RemoteSessionSummary, right: RemoteSessionSummary): Int =
        compareValues(right.updatedAt, left.updatedAt)
}
