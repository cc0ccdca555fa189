/*
 * Builds the prompt composer around one PromptDraft that the caller owns. Every edit copies the
 * newest draft, held in current, and hands the result to onDraftChange, so callbacks created once,
 * such as the picker result, the hold-to-talk handler and attachment removal, never build on a
 * stale snapshot. A single ComposerNotice state shows one message at a time above the row.
 * Attachment picks set it, typing clears it, and the hold-to-talk handler also receives it.
 * Hold-to-talk runs a ComposerHoldToTalkGesture for each gesture on the mic, but only when a
 * software keyboard controller exists. Dictation is cancelled when the composer leaves
 * composition.
 */
package org.obrotro.android.ui.work

import android.view.SoundEffectConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.draw.*
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.*
import androidx.compose.ui.semantics.*
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.*
import org.obrotro.android.domain.remote.AttachmentKind
import org.obrotro.android.domain.work.*
import org.obrotro.android.resources.*
import org.obrotro.android.ui.theme.obrotroExtra

/**
 * The prompt box: [draft]'s text, pending attachments and skills; the attach menu (photos, camera,
 * files, skills); hold-to-talk on the mic into the text; send, or stop while [streaming]. Every
 * change goes to [onDraftChange], so the draft outlives the screen.
 */
@Composable
internal fun Composer(
    draft: PromptDraft,
    onDraftChange: (PromptDraft) -> Unit,
    onSend: () -> Unit,
    skills: ComposerSkills,
    streaming: Boolean = false,
    onStop: () -> Unit = {},
) {
    val dictation = rememberDictation()
    // Callbacks remembered once read this state, so they always see the draft from the latest
    // composition.
    val current = rememberUpdatedState(draft)
    val change by rememberUpdatedState(onDraftChange)
    val notice = remember { mutableStateOf<ComposerNotice?>(null) }
    var menu by remember { mutableStateOf(false) }
    var skillSheet by remember { mutableStateOf(false) }
    val colors = MaterialTheme.workColors
    // Each pick result replaces the notice with the value computed for it.
    val launchers = rememberAttachmentLaunchers { pick ->
        notice.value = when (pick) {
            is AttachmentPick.Picked -> {
                val now = current.value
                // With MAX_IMAGES 6 and 4 images already attached, room is 2. A pick of 3 images
                // and 1 file adds 2 images and the file, and since 3 is more than 2 the notice
                // becomes TooMany. coerceAtLeast keeps room from going negative, because take
                // throws on a negative count.
                val room = (MAX_IMAGES - now.attachments.count { it.kind == AttachmentKind.Image }).coerceAtLeast(0)
                val (images, files) = pick.attachments.partition { it.kind == AttachmentKind.Image }
                // Only images are capped here; non-image files are always appended.
                change(now.copy(attachments = now.attachments + images.take(room) + files))
                // What came in ends a camera notice; a TooLarge, which comes just before its pick, stays.
                if (images.size > room) ComposerNotice.TooMany
                else notice.value.takeUnless { it == ComposerNotice.CameraUnavailable || it == ComposerNotice.CameraDenied }
            }
            is AttachmentPick.TooLarge -> ComposerNotice.TooLarge(pick.name)
            // Camera failures map straight to their notices.
            AttachmentPick.CameraUnavailable -> ComposerNotice.CameraUnavailable
            AttachmentPick.CameraDenied -> ComposerNotice.CameraDenied
        }
    }
    val scope = rememberCoroutineScope()
    val keyboard = LocalSoftwareKeyboardController.current
    val haptics = LocalHapticFeedback.current
    val view = LocalView.current
    val cancelArmed = remember { mutableStateOf(false) }
    // The handler is rebuilt when dictation or the keyboard controller changes. It is null when
    // there is no keyboard controller, and the mic's pointer handler then returns at once, so
    // hold-to-talk does nothing.
    val talk = remember(dictation, keyboard) {
        keyboard?.let {
            // The click sound plays through the hosting view.
            val cue = { view.playSoundEffect(SoundEffectConstants.CLICK) }
            ComposerActionHandler(it, cue, scope, haptics, dictation, cancelArmed, notice, { next -> change(next) }, current)
        }
    }
    // Cancelling on dispose, including when the dictation instance changes, stops listening from
    // outliving this composer.
    DisposableEffect(dictation) { onDispose { dictation.cancel() } }
    val attachments = draft.attachments

    // The notice, when present, heads the column in the work red colour.
    Column(Modifier.fillMaxWidth().padding(8.dp, 6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        notice.value?.let { Text(noticeText(it), color = colors.red, style = MaterialTheme.typography.bodySmall) }
        if (attachments.isNotEmpty()) {
            // The unchecked cast turns the key lookup into the (Int) -> Any that items expects.
            // Keys come from attachment ids, so removing one attachment does not shift the others'
            // item state.
            @Suppress("UNCHECKED_CAST")
            val key = AttachmentKeyAt({ (it as PromptAttachment).id }, attachments) as (Int) -> Any
            // Removal starts from current.value, so it keeps any change made since this
            // composition, and list minus drops the first equal attachment.
            val remove = { gone: PromptAttachment -> change(current.value.let { it.copy(attachments = it.attachments - gone) }) }
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // AttachmentNoContentType gives every item a null content type.
                items(attachments.size, key, AttachmentContentTypeAt(AttachmentNoContentType, attachments)) { AttachmentItemContent(attachments, colors, remove)(this, it) }
            }
        }
        // The draft's chosen skills show as badges, named through skills.displayName.
        SkillBadgeRow(draft.skills, skills.displayName)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box {
                IconButton({ menu = true }, Modifier.testTag("composer.attach"), content = ComposerIcons.attachIcon)
                DropdownMenu(menu, { menu = false }) {
                    // Each menu entry closes the menu before it launches. The skills entry instead
                    // opens the skill sheet and calls skills.onLoad.
                    listOf(
                        Triple(Icons.Filled.Image, Res.string.chat_attach_photos, launchers.launchPhotos),
                        Triple(Icons.Filled.PhotoCamera, Res.string.chat_attach_camera, launchers.launchCamera),
                        Triple(Icons.Filled.AttachFile, Res.string.chat_attach_files, launchers.launchFiles),
                        Triple(Icons.Filled.AutoAwesome, Res.string.chat_attach_skills) { skillSheet = true; skills.onLoad() },
                    ).forEach { (icon, label, launch) ->
                        DropdownMenuItem({ Text(stringResource(label)) }, { menu = false; launch() }, leadingIcon = { Icon(icon, null) })
                    }
                }
            }
            // A pending cancel takes precedence over listening, which takes precedence over the
            // normal placeholder.
            val placeholder = when {
                cancelArmed.value -> Res.string.chat_dictation_cancel
                dictation.listening -> Res.string.chat_dictation_listening
                else -> Res.string.chat_composer_placeholder
            }
            // Any typing clears the current notice.
            val type = { text: String ->
                notice.value = null
                change(current.value.copy(text = text))
            }
            TextField(draft.text, type, Modifier.weight(1f).testTag("composer.input"), placeholder = { Text(stringResource(placeholder)) }, maxLines = 6)
            val holdLabel = stringResource(Res.string.chat_dictation_hold)
            val listening = dictation.listening
            // The level is clamped to 0..10, so the mic scales from 1 to 1.25 while listening; a
            // level of 4 gives 1.1.
            Box(
                Modifier.padding(horizontal = 4.dp).size(40.dp).scale(if (listening) 1f + dictation.level.coerceIn(0f, 10f) / 40f else 1f)
                    .clip(CircleShape).background(if (listening) colors.red else MaterialTheme.obrotroExtra.chipBackground)
                    .semantics { contentDescription = holdLabel }.testTag("composer.mic")
                    .pointerInput(talk) {
                        // pointerInput restarts when talk changes, building one gesture with a
                        // fresh HoldToTalk; a null talk ends the handler immediately.
                        val gesture = ComposerHoldToTalkGesture(talk ?: return@pointerInput, HoldToTalk(), scope)
                        // The same gesture object handles each press in turn.
                        awaitEachGesture { with(gesture) { invoke() } }
                    },
                contentAlignment = Alignment.Center,
            ) { Icon(Icons.Filled.Mic, null, Modifier.size(20.dp)) }
            // While streaming, the stop button takes the place of send.
            if (streaming) {
                IconButton(onStop, Modifier.testTag("composer.stop"), content = ComposerIcons.stopIcon)
            } else {
                // Send is enabled by non-blank text or any attachment; text of only spaces with no
                // attachments leaves it disabled.
                val ready = draft.text.isNotBlank() || attachments.isNotEmpty()
                IconButton(onSend, Modifier.testTag("composer.send"), ready, content = ComposerIcons.sendIcon)
            }
        }
    }
    if (skillSheet) {
        // Each pick in the sheet toggles that skill: a selected skill is removed, an unselected
        // one is added.
        SkillSheet(skills.catalog, draft.skills, { skill ->
            change(current.value.let { it.copy(skills = if (skill in it.skills) it.skills - skill else it.skills + skill) })
        }, { skillSheet = false })
    }
}

@Composable
private fun noticeText(notice: ComposerNotice): String = when (notice) {
    // MAX_IMAGES both selects the plural form and fills the number in the message.
    ComposerNotice.TooMany -> pluralStringResource(Res.plurals.chat_attach_too_many, MAX_IMAGES, MAX_IMAGES)
    is ComposerNotice.TooLarge -> stringResource(Res.string.chat_attach_too_large, notice.name)
    is ComposerNotice.Dictation -> stringResource(
        if (notice.failure == DictationFailure.Denied) Res.string.chat_dictation_denied else Res.string.chat_dictation_unavailable,
    )
    ComposerNotice.CameraUnavailable -> stringResource(Res.string.chat_camera_unavailable)
    ComposerNotice.CameraDenied -> stringResource(Res.string.chat_camera_denied)
}

/** The most images one prompt takes, as many as the photo picker gives at once. */
internal const val MAX_IMAGES = 6
