/*
 * Key function that returns null for every item it is given.
 */
package org.obrotro.android.ui.home

internal object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
