/*
 * Provides composable lambdas for back and refresh icons and a retry label, each using a localized
 * string that is resolved when it is composed.
 */
package org.obrotro.android.ui.work

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.back
import org.obrotro.android.resources.files_refresh
import org.obrotro.android.resources.files_retry

internal object FileViewerButtons {
    internal val backIcon: @Composable (() -> Unit) = @Composable {
        // The AutoMirrored icon flips in right-to-left layouts, so the arrow points toward the
        // leading edge in either direction.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(Res.string.back))
    }

    internal val refreshIcon: @Composable (() -> Unit) = @Composable {
        Icon(Icons.Filled.Refresh, stringResource(Res.string.files_refresh))
    }

    /**
     * Unlike the icon lambdas above, this label has a RowScope receiver, so it can only be invoked
     * inside row-based content slots.
     */
    internal val retryLabel: @Composable (RowScope.() -> Unit) = @Composable {
        Text(text = stringResource(Res.string.files_retry))
    }
}
