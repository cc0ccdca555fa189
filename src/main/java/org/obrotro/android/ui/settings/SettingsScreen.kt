/*
 * Builds the main settings page from form sections and also defines the shared row and page
 * helpers that the notification settings screen uses (switchRow, actionRow, SettingsPage). Changes
 * leave through callbacks: preferences as copy transforms, other choices as direct calls.
 * Unpairing and signing out first set a local flag, and a ConfirmDialog composed after the page
 * runs the real callback. Both device rows go through `device`, which draws a DeviceCopy;
 * `computerCopy` builds that copy from the pairing and link state in one of three forms.
 */
package org.obrotro.android.ui.settings

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.Login
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.Computer
import androidx.compose.material.icons.outlined.DesktopWindows
import androidx.compose.material.icons.outlined.LinkOff
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.obrotro.android.app.ThemeMode
import org.obrotro.android.domain.remote.link.LinkIndicator
import org.obrotro.android.domain.work.MirrorPreferences
import org.obrotro.android.domain.work.MirrorState
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.appearance
import org.obrotro.android.resources.back
import org.obrotro.android.resources.direct_account
import org.obrotro.android.resources.direct_sign_in
import org.obrotro.android.resources.direct_sign_out
import org.obrotro.android.resources.direct_sign_out_confirm
import org.obrotro.android.resources.direct_sign_out_hint
import org.obrotro.android.resources.remote_control
import org.obrotro.android.resources.settings_background_link
import org.obrotro.android.resources.settings_background_link_denied
import org.obrotro.android.resources.settings_background_link_hint
import org.obrotro.android.resources.settings_link_computer
import org.obrotro.android.resources.settings_link_idle
import org.obrotro.android.resources.settings_link_phone
import org.obrotro.android.resources.settings_notification_rules
import org.obrotro.android.resources.settings_title
import org.obrotro.android.resources.theme_dark
import org.obrotro.android.resources.theme_light
import org.obrotro.android.resources.theme_system
import org.obrotro.android.resources.unlinked_description
import org.obrotro.android.resources.unlinked_pill
import org.obrotro.android.resources.version_number
import org.obrotro.android.resources.work_settings_haptics
import org.obrotro.android.resources.work_settings_live_thinking
import org.obrotro.android.resources.work_settings_online
import org.obrotro.android.resources.work_settings_rescan
import org.obrotro.android.resources.work_settings_scan
import org.obrotro.android.resources.work_settings_unpair
import org.obrotro.android.resources.work_settings_unpair_confirm
import org.obrotro.android.resources.work_settings_unpair_hint
import org.obrotro.android.resources.work_unpaired_description
import org.obrotro.android.resources.work_unpaired_title
import org.obrotro.android.ui.components.ConfirmDialog
import org.obrotro.android.ui.design.GlassCircleButton
import org.obrotro.android.ui.design.form.FormMetrics
import org.obrotro.android.ui.design.form.Section
import org.obrotro.android.ui.design.form.SectionScope
import org.obrotro.android.ui.design.form.Segment
import org.obrotro.android.ui.design.form.custom
import org.obrotro.android.ui.design.form.formLabelStyle
import org.obrotro.android.ui.design.form.heading
import org.obrotro.android.ui.design.form.picker
import org.obrotro.android.ui.theme.obrotroExtra
import org.obrotro.android.ui.work.describe
import org.obrotro.android.ui.work.linkDetail
import org.obrotro.android.ui.work.workColors

/**
 * The settings: theme, haptics and live thinking, the background link, this phone and the computer (remote
 * control, pair again, unpair after a confirm), the notification rules entry, the direct account, the version.
 */
@Composable
fun SettingsScreen(
    state: MirrorState,
    themeMode: ThemeMode,
    backgroundLink: Boolean,
    onThemeMode: (ThemeMode) -> Unit,
    onPreferences: ((MirrorPreferences) -> MirrorPreferences) -> Unit,
    onUnpair: () -> Unit,
    onOpenPairing: () -> Unit,
    onBack: () -> Unit,
    onBackgroundLink: (Boolean) -> Unit,
    onOpenRemote: () -> Unit,
    onOpenNotifications: () -> Unit,
    onSignIn: () -> Unit,
    onSignOutDirect: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Set by the unpair action, and cleared by either button of the confirm dialog.
    var unpairing by remember { mutableStateOf(false) }
    // Set by the sign-out action, and cleared by either button of its confirm dialog.
    var signingOut by remember { mutableStateOf(false) }
    // The link service runs with a notification, so turning the link on asks for them first.
    val access = rememberNotificationAccess { granted -> if (granted) onBackgroundLink(true) }
    // Local aliases so each row below reads from the same snapshot of state.
    val prefs = state.preferences
    val account = state.direct
    SettingsPage(stringResource(Res.string.settings_title), "settings.back", onBack, modifier) {
        Section(header = stringResource(Res.string.appearance)) {
            // One segment per ThemeMode entry; the segment equal to `themeMode` is shown as
            // selected, and tapping a segment reports its mode.
            picker(ThemeMode.entries.map { Segment(stringResource(it.label), it == themeMode, { onThemeMode(it) }, "settings.theme.$it") })
        }
        Section {
            // Like the notification screen, each switch sends onPreferences a transform that
            // changes one field of the preferences it receives.
            switchRow(stringResource(Res.string.work_settings_haptics), prefs.haptics, "settings.haptics") { on -> onPreferences { it.copy(haptics = on) } }
            switchRow(stringResource(Res.string.work_settings_live_thinking), prefs.liveThinking, "settings.liveThinking") { on ->
                onPreferences { it.copy(liveThinking = on) }
            }
        }
        Section(footer = stringResource(Res.string.settings_background_link_hint)) {
            // Turning the link on without notification access only asks for access.
            // onBackgroundLink(true) then comes from the access callback, and only when access is
            // granted. Turning the link off never asks, and with access already granted a toggle
            // goes straight to onBackgroundLink.
            switchRow(stringResource(Res.string.settings_background_link), backgroundLink, "settings.backgroundLink") { on ->
                if (on && !access.granted) access.request() else onBackgroundLink(on)
            }
            // The denied note depends only on access, not on the switch position.
            if (!access.granted) custom { Note(stringResource(Res.string.settings_background_link_denied)) }
        }
        Section(header = stringResource(Res.string.settings_link_phone)) {
            // The phone row falls back to the section label when phoneModel() gives null. It has
            // no status, detail or note, uses the phone icon and does not pulse.
            device(DeviceCopy(phoneModel() ?: stringResource(Res.string.settings_link_phone), null, Color.Unspecified, null, null, false, false))
        }
        Section(header = stringResource(Res.string.settings_link_computer)) {
            device(computerCopy(state))
            // Remote control is offered only while the state is online.
            if (state.online) actionRow(CardAction(stringResource(Res.string.remote_control), Icons.Outlined.DesktopWindows, "settings.remote", onOpenRemote))
            // A paired computer offers unpair, which is held behind the confirm dialog. Otherwise
            // pairing opens directly: "scan" when no desktop is known, "rescan" when a desktop is
            // still kept but not paired.
            if (state.paired) {
                actionRow(CardAction(stringResource(Res.string.work_settings_unpair), Icons.Outlined.LinkOff, "settings.unpair") { unpairing = true })
            } else {
                val label = if (state.desktop == null) Res.string.work_settings_scan else Res.string.work_settings_rescan
                actionRow(CardAction(stringResource(label), Icons.Outlined.QrCodeScanner, "settings.pair", onOpenPairing))
            }
        }
        Section {
            actionRow(CardAction(stringResource(Res.string.settings_notification_rules), Icons.Outlined.Notifications, "settings.notifications", onOpenNotifications))
        }
        // The sign-out hint footer appears only while an account is signed in.
        Section(header = stringResource(Res.string.direct_account), footer = account?.let { stringResource(Res.string.direct_sign_out_hint) }) {
            if (account == null) {
                actionRow(CardAction(stringResource(Res.string.direct_sign_in), Icons.AutoMirrored.Outlined.Login, "settings.signIn", onSignIn))
            } else {
                // The account's name is shown as a heading above its sign-out action; signing out
                // only raises the confirm flag.
                heading(account.name)
                actionRow(CardAction(stringResource(Res.string.direct_sign_out), Icons.AutoMirrored.Outlined.Logout, "settings.signOut") { signingOut = true })
            }
        }
        // The version comes from the package info, and a null versionName shows as an empty string
        // inside the version text.
        val context = LocalContext.current
        Note(stringResource(Res.string.version_number, context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()))
    }
    // The confirm dialogs are composed after the page, each only while its flag is set.
    if (unpairing) {
        val unpair = stringResource(Res.string.work_settings_unpair)
        // The unpair string is passed twice. The first lambda clears the flag and then unpairs;
        // the second lambda only clears the flag.
        ConfirmDialog(unpair, stringResource(Res.string.work_settings_unpair_confirm), unpair, { unpairing = false; onUnpair() }, { unpairing = false })
    }
    if (signingOut) {
        val signOut = stringResource(Res.string.direct_sign_out)
        // Same pattern as unpair: sign out runs only from the first lambda, after its flag is
        // cleared.
        ConfirmDialog(signOut, stringResource(Res.string.direct_sign_out_confirm), signOut, { signingOut = false; onSignOutDirect() }, { signingOut = false })
    }
}

/** The picker label of a theme mode. */
private val ThemeMode.label
    get() = when (this) {
        // Each ThemeMode maps to the string that labels its picker segment.
        ThemeMode.System -> Res.string.theme_system
        ThemeMode.Light -> Res.string.theme_light
        ThemeMode.Dark -> Res.string.theme_dark
    }

/** Unpaired: an invitation; unlinked: the old computer, read only; paired: its name, link status and channel. */
@Composable
private fun computerCopy(state: MirrorState): DeviceCopy {
    val desktop = state.desktop
    val extra = MaterialTheme.obrotroExtra
    val red = MaterialTheme.workColors.red
    val indicator = LinkIndicator.of(state.link)
    // Three cases. With no desktop, the card invites pairing. With a desktop that is not paired,
    // it shows the desktop's name with a red unlinked pill. When paired, it shows the name with a
    // status taken from the link indicator, plus a detail that joins linkDetail and the
    // diagnostics with a line break. The diagnostics join osLabel, cpu and ram with " · ",
    // skipping nulls, so "X", null, "Y" gives "X · Y". A detail that ends up empty becomes null.
    // All three cases use the computer icon.
    return when {
        desktop == null -> DeviceCopy(stringResource(Res.string.work_unpaired_title), null, extra.secondaryText, null,
            stringResource(Res.string.work_unpaired_description), true, false)
        !state.paired -> DeviceCopy(desktop.desktopName, stringResource(Res.string.unlinked_pill), red, null,
            stringResource(Res.string.unlinked_description), true, false)
        else -> DeviceCopy(
            desktop.desktopName,
            // A link not trying at all (none started) waits until it is needed; a trying or lost one says so.
            when (indicator) {
                // Online and Offline have their own texts here, and Offline reads as idle; every
                // other indicator uses `describe`.
                LinkIndicator.Online -> stringResource(Res.string.work_settings_online)
                LinkIndicator.Offline -> stringResource(Res.string.settings_link_idle)
                else -> describe(indicator)
            },
            when (indicator) {
                // Green-success while online, secondary while offline or connecting, red for any
                // other indicator. The dot pulses only for Online and Connecting.
                LinkIndicator.Online -> extra.success
                LinkIndicator.Offline, LinkIndicator.Connecting -> extra.secondaryText
                else -> red
            },
            listOfNotNull(linkDetail(state.link), state.link.diagnostics?.run { listOfNotNull(osLabel, cpu, ram).joinToString(" · ") })
                .joinToString("\n").ifEmpty { null },
            stringResource(Res.string.work_settings_unpair_hint),
            showComputer = true,
            breathing = indicator == LinkIndicator.Online || indicator == LinkIndicator.Connecting,
        )
    }
}

/** A device row: its icon, name, status with a dot that breathes while live, detail, and a note under it. */
@Composable
private fun SectionScope.device(copy: DeviceCopy) = custom {
    // One row for the icon and texts; the optional note is drawn below the row, inside the same
    // custom slot.
    Row(
        Modifier.fillMaxWidth().padding(FormMetrics.rowPadding, 12.dp),
        Arrangement.spacedBy(12.dp),
        Alignment.CenterVertically,
    ) {
        // The icon is chosen only by showComputer, never by the title.
        Icon(if (copy.showComputer) Icons.Outlined.Computer else Icons.Outlined.PhoneAndroid, null)
        Column(Modifier.weight(1f), Arrangement.spacedBy(2.dp)) {
            Text(copy.title, style = formLabelStyle().copy(fontWeight = FontWeight.Medium))
            // The status line, with its dot, appears only when a status is set, so the phone row
            // shows just its title.
            copy.status?.let {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    // While breathing, alpha runs from 1 to 0.3 over 1200 ms and back again,
                    // without end. Otherwise no animation exists and the dot stays fully opaque.
                    val pulse = if (copy.breathing) {
                        rememberInfiniteTransition().animateFloat(1f, 0.3f, infiniteRepeatable(tween(1200), RepeatMode.Reverse))
                    } else {
                        null
                    }
                    // The pulse value is read inside the graphicsLayer block, so it changes the
                    // layer's alpha without recomposing the row.
                    Box(Modifier.size(8.dp).graphicsLayer { alpha = pulse?.value ?: 1f }.background(copy.statusColor, CircleShape))
                    Text(it, style = MaterialTheme.typography.bodySmall, color = copy.statusColor)
                }
            }
            // The detail may hold a line break, giving the link detail and the diagnostics on
            // separate lines.
            copy.detail?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.obrotroExtra.secondaryText) }
        }
    }
    // The note sits under the row, for example the unpair hint on a paired computer.
    copy.note?.let { Note(it) }
}

/** A tappable row with the action's icon and label, tagged with its tag. */
@Composable
internal fun SectionScope.actionRow(action: CardAction) = custom {
    // The whole row takes the click and carries the action's tag.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = action.onClick).testTag(action.tag).padding(FormMetrics.rowPadding, 14.dp),
        Arrangement.spacedBy(12.dp),
        Alignment.CenterVertically,
    ) {
        // The icon has no content description, so the label text below is what describes the row;
        // both are drawn in the primary color.
        Icon(action.icon, null, tint = MaterialTheme.colorScheme.primary)
        Text(action.label, style = formLabelStyle(), color = MaterialTheme.colorScheme.primary)
    }
}

/** A labelled switch row; the whole row toggles. */
@Composable
internal fun SectionScope.switchRow(label: String, checked: Boolean, tag: String, onChange: (Boolean) -> Unit) = custom {
    // The row is the toggle: a tap passes the opposite of `checked` to onChange. The switch only
    // moves once the caller sends back a new `checked`.
    Row(
        Modifier.fillMaxWidth().toggleable(checked, role = Role.Switch, onValueChange = onChange).testTag(tag)
            .padding(FormMetrics.rowPadding, 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, Modifier.weight(1f), style = formLabelStyle())
        // The switch has no change handler of its own and only reflects `checked`; taps on it are
        // handled by the row.
        Switch(checked, null)
    }
}

/** A small secondary note inside a section. */
@Composable
private fun Note(text: String) = Text(
    text,
    Modifier.padding(start = FormMetrics.rowPadding, end = FormMetrics.rowPadding, bottom = 12.dp),
    style = MaterialTheme.typography.bodySmall,
    color = MaterialTheme.obrotroExtra.secondaryText,
)

/** A settings page: back button, title, then [content] in a scrolling column. */
@Composable
internal fun SettingsPage(title: String, backTag: String, onBack: () -> Unit, modifier: Modifier, content: @Composable ColumnScope.() -> Unit) = Column(
    modifier.fillMaxSize().background(MaterialTheme.obrotroExtra.pageBackground).statusBarsPadding()
        .verticalScroll(rememberScrollState()).padding(16.dp),
    Arrangement.spacedBy(20.dp),
) {
    // Back is always the first item, followed by the title.
    GlassCircleButton(Icons.AutoMirrored.Filled.ArrowBack, stringResource(Res.string.back), onBack, size = 44.dp, testTag = backTag)
    Text(title, style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold))
    // Content goes into the same scrolling column, so each section or note is spaced 20 dp from
    // the next.
    content()
}
