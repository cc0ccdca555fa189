package org.obrotro.android.ui.pairing

/** Steps of the invite pairing flow. */
internal enum class InviteStep { Code, Password }
