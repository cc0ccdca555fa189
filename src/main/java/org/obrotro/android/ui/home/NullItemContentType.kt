/*
 * Content-type function that ignores its item and always returns null.
 */
package org.obrotro.android.ui.home

internal object NullItemContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
