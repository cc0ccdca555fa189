package org.obrotro.android.ui.design.form

/**
 * Receiver of a [Section]'s content, so row builders such as [heading], [custom] and [picker]
 * are offered only inside a section. It holds no state, so one object serves every section.
 */
object SectionScope
