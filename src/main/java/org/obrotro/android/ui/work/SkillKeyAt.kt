package org.obrotro.android.ui.work

/** Lazy list `key` for the skill row, applied to the item at an index. */
internal class SkillKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {
    /**
     * The key function sees the item, not the index; an index outside items throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
