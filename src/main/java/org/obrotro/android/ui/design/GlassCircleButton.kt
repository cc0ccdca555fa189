/*
 * Draws a round icon button on a translucent surface with a thin border, handing taps and the
 * press spring to springClickable. The enabled flag dims the surface, dims the icon tint and turns
 * off clicks, all together.
 */
package org.obrotro.android.ui.design

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.obrotro.android.ui.theme.obrotroExtra

/**
 * A round, translucent icon button that floats over content. Disabled, it fades and ignores taps.
 */
@Composable
fun GlassCircleButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    size: Dp = 40.dp,
    testTag: String = "",
) {
    // When disabled, the surface alpha drops from 0.72 to 0.4 and the icon alpha to 0.38.
    val colors = MaterialTheme.colorScheme
    // clip comes before background so the fill is circular. springClickable comes after the
    // background and border, so its press scale applies to the icon inside while the circle and
    // the touch area keep their size.
    Box(
        Modifier
            .size(size)
            .testTag(testTag)
            .clip(CircleShape)
            // Translucent surface over whatever lies behind, so it reads on light pages and black alike.
            .background(colors.surface.copy(alpha = if (enabled) 0.72f else 0.4f))
            .border(0.75.dp, MaterialTheme.obrotroExtra.border, CircleShape)
            .springClickable(role = Role.Button, pressedScale = 0.9f, enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The icon takes half the button, so the default 40dp button holds a 20dp icon.
        Icon(
            icon,
            contentDescription,
            Modifier.size(size * 0.5f),
            tint = if (enabled) colors.onSurface else colors.onSurface.copy(alpha = 0.38f),
        )
    }
}
