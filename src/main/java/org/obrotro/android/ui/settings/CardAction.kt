package org.obrotro.android.ui.settings

import androidx.compose.ui.graphics.vector.ImageVector

/** A labelled, tagged action with an icon, run by [onClick]. */
internal data class CardAction(
    val label: String,
    val icon: ImageVector,
    val tag: String,
    val onClick: () -> Unit,
)
