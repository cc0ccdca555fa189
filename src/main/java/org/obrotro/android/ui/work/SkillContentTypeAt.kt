package org.obrotro.android.ui.work

/** Lazy list `contentType` for the skill row, applied to the item at an index. */
internal class SkillContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {
    /**
     * The function sees the item, not the index; an index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
