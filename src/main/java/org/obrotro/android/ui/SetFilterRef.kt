package org.obrotro.android.ui

import org.obrotro.android.domain.work.SessionFilter
import org.obrotro.android.ui.work.WorkViewModel

/** Adapts a WorkViewModel function reference to a (SessionFilter) -> Unit. */
internal class SetFilterRef(private val receiver: WorkViewModel) : (SessionFilter) -> Unit {
    /**
     * The filter is forwarded unchanged; this adapter adds no validation or default.
     */
    override fun invoke(filter: SessionFilter) = receiver.setFilter(filter)
}
