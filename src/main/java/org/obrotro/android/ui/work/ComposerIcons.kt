/*
 * Holds prebuilt composable lambdas for the attach, stop and send icons, each drawing a Material
 * icon at 22 dp, slightly below the Material default of 24 dp, with a localized content
 * description. Because they are vals on an object, every caller shares one lambda instance per
 * icon.
 */
package org.obrotro.android.ui.work

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.chat_attach
import org.obrotro.android.resources.send
import org.obrotro.android.resources.stop

internal object ComposerIcons {
    internal val attachIcon: @Composable (() -> Unit) = @Composable {
        Icon(Icons.Filled.Add, stringResource(Res.string.chat_attach), Modifier.size(22.dp))
    }

    /**
     * stringResource runs only when the lambda is composed, so the description follows the current
     * locale.
     */
    internal val stopIcon: @Composable (() -> Unit) = @Composable {
        Icon(Icons.Filled.Stop, stringResource(Res.string.stop), Modifier.size(22.dp))
    }

    internal val sendIcon: @Composable (() -> Unit) = @Composable {
        Icon(Icons.AutoMirrored.Filled.Send, stringResource(Res.string.send), Modifier.size(22.dp))
    }
}
