package org.obrotro.android.ui.work

// The default item key for items without one.
internal object NullItemKey : (Any) -> Any? {
    /**
     * Ignores the item, and every call returns null whatever is passed.
     */
    override fun invoke(index: Any): Any? = null
}
