/*
 * Turns each HoldToTalk action into side effects. Start, AppendAndStop and Cancel run in
 * coroutines on the given scope, while ArmCancel and DisarmCancel set cancelArmed at once. Results
 * reach the caller only through the shared cancelArmed and notice states and through
 * onDraftChange.
 */
package org.obrotro.android.ui.work

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.obrotro.android.domain.work.HoldToTalk
import org.obrotro.android.domain.work.PromptDraft

/**
 * Carries out the effects of the actions [HoldToTalk] produces: cue, start and stop dictation,
 * fill the draft, and report why a recording did not start.
 */
internal class ComposerActionHandler(
    private val keyboard: SoftwareKeyboardController,
    private val cue: () -> Unit,
    private val scope: CoroutineScope,
    private val haptics: HapticFeedback,
    private val dictation: Dictation,
    private val cancelArmed: MutableState<Boolean>,
    private val notice: MutableState<ComposerNotice?>,
    private val onDraftChange: (PromptDraft) -> Unit,
    private val current: State<PromptDraft>,
) : (HoldToTalk.Action) -> Unit {

    override fun invoke(action: HoldToTalk.Action) {
        when (action) {
            HoldToTalk.Action.Start -> scope.launch {
                keyboard.hide()
                cue()
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                // A null result means listening has begun.
                when (val failure = dictation.start()) {
                    // Tell the user why dictation did not start.
                    null -> Unit
                    else -> notice.value = ComposerNotice.Dictation(failure)
                }
            }
            HoldToTalk.Action.AppendAndStop -> scope.launch {
                cue()
                // The String that stop returns is discarded; the text is taken from transcript
                // below.
                dictation.stop()
                // The draft is read only after stop has finished, so edits made meanwhile are
                // kept; a null transcript leaves the draft unchanged.
                onDraftChange(current.value.adding(dictation.transcript ?: return@launch))
            }
            HoldToTalk.Action.Cancel -> scope.launch {
                cue()
                dictation.cancel()
                // Cancel disarms only after dictation.cancel has run inside the launched
                // coroutine.
                cancelArmed.value = false
            }
            HoldToTalk.Action.ArmCancel -> cancelArmed.value = true
            HoldToTalk.Action.DisarmCancel -> cancelArmed.value = false
        }
    }
}
