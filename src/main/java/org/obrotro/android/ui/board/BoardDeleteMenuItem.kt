/*
 * Supplies the composable label and icon for a delete entry in a board menu, both drawn in the
 * work theme's red.
 */
package org.obrotro.android.ui.board

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.session_delete
import org.obrotro.android.ui.work.workColors

object BoardDeleteMenuItem {
    /**
     * Resolves the session_delete string resource each time it is composed, since stringResource
     * is itself composable.
     */
    internal val label: @Composable () -> Unit = {
        Text(
            stringResource(Res.string.session_delete),
            color = MaterialTheme.workColors.red,
        )
    }

    /**
     * With a null content description, accessibility services treat the icon as decorative and
     * rely on the label text.
     */
    internal val icon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Delete,
            contentDescription = null,
            tint = MaterialTheme.workColors.red,
        )
    }
}
