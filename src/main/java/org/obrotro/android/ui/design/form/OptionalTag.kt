package org.obrotro.android.ui.design.form

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** Adds a test tag only when [tag] is given. */
fun Modifier.optionalTag(tag: String?): Modifier = if (tag == null) this else testTag(tag)
