package org.obrotro.android.domain.work

/** Why the last action failed, as the screens say it. */
enum class MirrorError {
    /** `work_error_not_connected`: no usable link to the desktop. */
    NotConnected,

    /** `work_error_unknown`: the desktop refused or the request failed. */
    Unknown,
}
