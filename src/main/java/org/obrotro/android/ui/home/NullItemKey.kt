package org.obrotro.android.ui.home

/**
 * Gives every item a null key, whatever the item holds.
 */
private object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
