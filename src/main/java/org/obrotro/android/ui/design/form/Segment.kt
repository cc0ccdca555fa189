package org.obrotro.android.ui.design.form

/** One option of a [Picker]: its [label], whether it is [selected], and an optional test [tag]. */
class Segment(
  val label: String,
  val selected: Boolean,
  val onSelect: () -> Unit,
  val tag: String? = null,
)
