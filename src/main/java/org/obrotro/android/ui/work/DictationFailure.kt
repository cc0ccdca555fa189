package org.obrotro.android.ui.work

/** Why dictation could not start, which the composer must tell the user. */
enum class DictationFailure {
    /** The permission was not granted. */
    Denied,

    /** Dictation is not available. */
    Unavailable,
}
