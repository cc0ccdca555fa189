/*
 * Shows the notification preferences as sections on a SettingsPage built from switchRow and a
 * local timeRow, plus a time picker dialog for quiet hours. No edit builds a new NotificationPrefs
 * here: each one hands onChange a transform that copies the value it is given, so the caller
 * decides what the transform is applied to. The local `editing` value is the only screen state; it
 * chooses which end of the quiet hours the dialog edits, and the dialog is composed after the page
 * whenever it is set. Quiet-hour times are minutes after midnight.
 */
package org.obrotro.android.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDialog
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.domain.work.MirrorState
import org.obrotro.android.domain.work.NotificationPrefs
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.notify_settings
import org.obrotro.android.resources.notify_settings_failed
import org.obrotro.android.resources.notify_settings_finished
import org.obrotro.android.resources.notify_settings_kinds
import org.obrotro.android.resources.notify_settings_needs_you
import org.obrotro.android.resources.notify_settings_projects
import org.obrotro.android.resources.notify_settings_projects_hint
import org.obrotro.android.resources.notify_settings_quiet
import org.obrotro.android.resources.notify_settings_quiet_from
import org.obrotro.android.resources.notify_settings_quiet_hint
import org.obrotro.android.resources.notify_settings_quiet_on
import org.obrotro.android.resources.notify_settings_quiet_to
import org.obrotro.android.resources.settings_notification_rules
import org.obrotro.android.ui.design.form.FormMetrics
import org.obrotro.android.ui.design.form.Section
import org.obrotro.android.ui.design.form.SectionScope
import org.obrotro.android.ui.design.form.custom
import org.obrotro.android.ui.design.form.formLabelStyle

/**
 * Which session alerts notify: the kinds, the desktop's projects (muted ones stay silent) and quiet hours,
 * with the permission request while notifications are not allowed. Every change goes through [onChange].
 */
@Composable
fun NotificationSettingsScreen(
    state: MirrorState,
    prefs: NotificationPrefs,
    onChange: ((NotificationPrefs) -> NotificationPrefs) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The result callback is empty, so the allow row appears or disappears only through
    // `access.granted`.
    val access = rememberNotificationAccess {}
    // Null hides the time dialog; Start or End decides both which stored time the dialog opens at
    // and which field its confirm writes.
    var editing by remember { mutableStateOf<QuietEnd?>(null) }
    SettingsPage(stringResource(Res.string.settings_notification_rules), "notify.back", onBack, modifier) {
        // The switch is always drawn off, and the toggled value is ignored: any tap only asks for
        // the permission.
        if (!access.granted) Section { switchRow(stringResource(Res.string.notify_settings), false, "notify.allow") { access.request() } }
        Section(header = stringResource(Res.string.notify_settings_kinds)) {
            // Each kind switch sends a transform such as `it.copy(finished = on)`, which changes
            // one field and keeps every other field of the prefs it is applied to.
            switchRow(stringResource(Res.string.notify_settings_finished), prefs.finished, "notify.finished") { on -> onChange { it.copy(finished = on) } }
            switchRow(stringResource(Res.string.notify_settings_failed), prefs.failed, "notify.failed") { on -> onChange { it.copy(failed = on) } }
            switchRow(stringResource(Res.string.notify_settings_needs_you), prefs.needsYou, "notify.needsYou") { on -> onChange { it.copy(needsYou = on) } }
        }
        // Read once here so that both branches below use the same header text.
        val projects = stringResource(Res.string.notify_settings_projects)
        // The projects come from the desktop, so without a link there is nothing to pick from.
        if (!state.paired || state.projects.isEmpty()) {
            // With no pairing or an empty project list, the section holds only the shared padded
            // note.
            Section(header = projects, content = NotificationSettingsLabels.needsLinkSection)
        } else {
            Section(header = projects, footer = stringResource(Res.string.notify_settings_projects_hint)) {
                // A project's switch is on while its cwd is not muted. Turning it on removes the
                // cwd from mutedProjects and turning it off adds it, so a set {"/a"} with "/a"
                // switched on becomes {}. The cwd is the key and the name is used only for the
                // label and the tag.
                state.projects.forEach { project ->
                    switchRow(project.name, project.cwd !in prefs.mutedProjects, "notify.project.${project.name}") { on ->
                        onChange { it.copy(mutedProjects = if (on) it.mutedProjects - project.cwd else it.mutedProjects + project.cwd) }
                    }
                }
            }
        }
        Section(header = stringResource(Res.string.notify_settings_quiet), footer = stringResource(Res.string.notify_settings_quiet_hint)) {
            switchRow(stringResource(Res.string.notify_settings_quiet_on), prefs.quietHours, "notify.quiet") { on -> onChange { it.copy(quietHours = on) } }
            // Turning quiet hours off only hides the two time rows; quietStart and quietEnd stay
            // in the prefs.
            if (prefs.quietHours) {
                // Tapping a row only sets `editing`, which composes the dialog below.
                timeRow(stringResource(Res.string.notify_settings_quiet_from), prefs.quietStart, "notify.quietStart") { editing = QuietEnd.Start }
                timeRow(stringResource(Res.string.notify_settings_quiet_to), prefs.quietEnd, "notify.quietEnd") { editing = QuietEnd.End }
            }
        }
    }
    // The dialog is composed outside the page, and only while an end is being edited.
    editing?.let { end ->
        val minutes = when (end) {
            QuietEnd.Start -> prefs.quietStart
            QuietEnd.End -> prefs.quietEnd
        }
        // Opens at the stored time, so 1350 minutes becomes hour 22 and minute 30. The block
        // leaves composition when `editing` goes back to null, so every new opening starts again
        // from the stored value.
        val picked = rememberTimePickerState(minutes / 60, minutes % 60, is24Hour = true)
        TimePickerDialog(
            onDismissRequest = { editing = null },
            title = NotificationSettingsLabels.setTimeTitle,
            confirmButton = {
                TextButton({
                    // Turns the picked time back into minutes: 22:30 gives 22 * 60 + 30 = 1350.
                    // With a 24-hour picker the result falls between 0 and 1439.
                    val at = picked.hour * 60 + picked.minute
                    // `end` is the value captured when the dialog opened, so confirm writes the
                    // same end the dialog started from.
                    onChange {
                        when (end) {
                            QuietEnd.Start -> it.copy(quietStart = at)
                            QuietEnd.End -> it.copy(quietEnd = at)
                        }
                    }
                    // Closes only after the change is sent. Dismissing the dialog or pressing
                    // cancel closes it without calling onChange.
                    editing = null
                }, Modifier.testTag("notify.timeConfirm"), content = NotificationSettingsLabels.confirmLabel)
            },
            dismissButton = { TextButton({ editing = null }, content = NotificationSettingsLabels.cancelLabel) },
        ) { TimePicker(picked) }
    }
}

/** A row naming one end of the quiet hours and its time (minutes after midnight), which opens the picker. */
@Composable
private fun SectionScope.timeRow(label: String, minutes: Int, tag: String, onClick: () -> Unit) = custom {
    // The whole row takes the click and carries the test tag, not only the time text.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).testTag(tag).padding(FormMetrics.rowPadding, 14.dp)) {
        Text(label, Modifier.weight(1f), style = formLabelStyle())
        // Shows the time as zero-padded hours and minutes: 5 gives "00:05" and 1350 gives "22:30".
        Text("%02d:%02d".format(minutes / 60, minutes % 60), style = formLabelStyle(), color = MaterialTheme.colorScheme.primary)
    }
}
