package org.obrotro.android.ui.design.form

/** Where a section divider is drawn: its vertical centre and its left inset, in pixels. */
internal class DividerMark(val centerY: Float, val insetPx: Float)
