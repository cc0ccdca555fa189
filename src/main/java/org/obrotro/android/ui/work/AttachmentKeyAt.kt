package org.obrotro.android.ui.work

/** Lazy list `key` for the attachment row, applied to the item at an index. */
internal class AttachmentKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {
    /**
     * The key function sees the item, not the index; an index outside items throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
