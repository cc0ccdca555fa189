package org.obrotro.android.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.cancel
import org.obrotro.android.resources.close
import org.obrotro.android.resources.save

/**
 * Shared composable label contents for the text buttons of the dialogs.
 */
internal object DialogButtonLabels {
    /**
     * Each lambda is built once with the object and reused by every button; stringResource
     * resolves the label during composition, so it follows the current locale.
     */
    val confirmCancelLabel: (@Composable RowScope.() -> Unit) = @Composable { Text(text = stringResource(Res.string.cancel)) }
    val closeLabel: (@Composable RowScope.() -> Unit) = @Composable { Text(text = stringResource(Res.string.close)) }
    val saveLabel: (@Composable RowScope.() -> Unit) = @Composable { Text(text = stringResource(Res.string.save)) }
    /**
     * Same cancel label as [confirmCancelLabel], held as a separate instance.
     */
    val inputCancelLabel: (@Composable RowScope.() -> Unit) = @Composable { Text(text = stringResource(Res.string.cancel)) }
}
