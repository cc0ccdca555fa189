package org.obrotro.android.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.cancel
import org.obrotro.android.resources.confirm
import org.obrotro.android.resources.notify_settings_needs_link
import org.obrotro.android.resources.notify_settings_set_time
import org.obrotro.android.ui.design.form.SectionScope
import org.obrotro.android.ui.design.form.custom

/**
 * Composable lambdas of the notification settings screen that capture nothing, kept as single
 * shared instances rather than rebuilt.
 */
object NotificationSettingsLabels {
    /** Label of the confirm button. */
    internal val confirmLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(Res.string.confirm),
        )
    }

    /** Label of the cancel button. */
    internal val cancelLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(Res.string.cancel),
        )
    }

    /** Padded note in the secondary text color. */
    internal val needsLinkNote: @Composable (() -> Unit) = {
        Text(
            text = stringResource(Res.string.notify_settings_needs_link),
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /** Title of the time picker dialog. */
    internal val setTimeTitle: @Composable (() -> Unit) = {
        Text(
            stringResource(Res.string.notify_settings_set_time),
        )
    }

    /** Section content holding [needsLinkNote] as a custom row. */
    internal val needsLinkSection: @Composable (SectionScope.() -> Unit) = {
        custom(
            content = needsLinkNote,
        )
    }
}
