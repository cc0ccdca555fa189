package org.obrotro.android.ui.settings

/**
 * Which end of a quiet window a value belongs to: its start or its end.
 */
internal enum class QuietEnd {
    /**
     * With only two values, a when over QuietEnd needs no else branch.
     */
    Start,
    End,
}
