/*
 * Supplies composable lambdas for close, open-with, share and reload controls. The three icon
 * lambdas take no receiver and keep the default Material icon size. The three label lambdas have a
 * RowScope receiver, so they can only be invoked where a RowScope is available, such as a Material
 * 3 Button content slot, where their children are laid out side by side.
 */
package org.obrotro.android.ui.work

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.close
import org.obrotro.android.resources.files_open_with
import org.obrotro.android.resources.files_share
import org.obrotro.android.resources.files_updated

internal object FilePreviewButtons {
    internal val closeIcon: @Composable (() -> Unit) = @Composable {
        Icon(Icons.Filled.Close, stringResource(Res.string.close))
    }

    internal val openWithIcon: @Composable (() -> Unit) = @Composable {
        Icon(Icons.AutoMirrored.Filled.OpenInNew, stringResource(Res.string.files_open_with))
    }

    internal val shareIcon: @Composable (() -> Unit) = @Composable {
        Icon(Icons.Filled.Share, stringResource(Res.string.files_share))
    }

    internal val reloadLabel: @Composable (RowScope.() -> Unit) = @Composable {
        // The content description is null because the Text beside it carries the meaning, so
        // accessibility services skip the icon and read only the label.
        Icon(Icons.Filled.Refresh, null, Modifier.size(16.dp))
        // The 6 dp start padding separates the text from the 16 dp icon in the row.
        Text(text = stringResource(Res.string.files_updated), modifier = Modifier.padding(start = 6.dp))
    }

    internal val openWithLabel: @Composable (RowScope.() -> Unit) = @Composable {
        Text(text = stringResource(Res.string.files_open_with))
    }

    internal val shareLabel: @Composable (RowScope.() -> Unit) = @Composable {
        Text(text = stringResource(Res.string.files_share))
    }
}
