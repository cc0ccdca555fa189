/*
 * Looks up the item at an index and returns its content type from contentType.
 */
package org.obrotro.android.ui.home

internal class EntryContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])

}
