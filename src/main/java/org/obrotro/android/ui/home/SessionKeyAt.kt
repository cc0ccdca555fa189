/*
 * Returns the key that key gives for the item at an index.
 */
package org.obrotro.android.ui.home

internal class SessionKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])

}
