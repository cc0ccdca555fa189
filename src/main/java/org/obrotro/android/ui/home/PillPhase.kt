/*
 * Closed set of pill states: unpaired, or linked with a LinkIndicator.
 */
package org.obrotro.android.ui.home

import org.obrotro.android.domain.remote.link.LinkIndicator

internal sealed interface PillPhase {
    data object Unpaired : PillPhase
    data class Link(val indicator: LinkIndicator) : PillPhase
}
