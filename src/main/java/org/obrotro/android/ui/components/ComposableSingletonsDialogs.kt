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
internal object ComposableSingletons {
    /**
     * Each lambda is built once with the object and reused by every button; stringResource
     * resolves the label during composition, so it follows the current locale.
     */
    val lambda1447475760: (@Composable RowScope.() -> Unit) = @Composable { Text(text = stringResource(Res.string.cancel)) }
    val lambda1429976623: (@Composable RowScope.() -> Unit) = @Composable { Text(text = stringResource(Res.string.close)) }
    val lambda2111282370: (@Composable RowScope.() -> Unit) = @Composable { Text(text = stringResource(Res.string.save)) }
    /**
     * Same cancel label as lambda1447475760, held as a separate instance.
     */
    val lambda664701504: (@Composable RowScope.() -> Unit) = @Composable { Text(text = stringResource(Res.string.cancel)) }
}
