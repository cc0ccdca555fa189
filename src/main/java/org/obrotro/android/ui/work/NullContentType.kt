package org.obrotro.android.ui.work

// The default content type: none for any item.
internal object NullContentType : (Any) -> Any? {
    /**
     * Ignores the item, and every call returns null whatever is passed.
     */
    override fun invoke(item: Any): Any? = null
}
