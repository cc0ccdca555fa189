package org.obrotro.android.ui.work

/**
 * What the composer cannot do and tells the user about.
 */
internal sealed interface ComposerNotice {
    /** More images offered than the composer will admit. */
    data object TooMany : ComposerNotice

    /** An image that is too large to attach. */
    data class TooLarge(val name: String) : ComposerNotice

    /** Dictation could not start. */
    data class Dictation(val failure: DictationFailure) : ComposerNotice

    /** The camera cannot be opened at all. */
    data object CameraUnavailable : ComposerNotice

    /** The camera permission has not been granted. */
    data object CameraDenied : ComposerNotice
}
