/*
 * Key function that returns null for any item it receives.
 */
package org.obrotro.android.ui.home

internal object ProjectResultsNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
