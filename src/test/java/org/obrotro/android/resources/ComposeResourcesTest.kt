/*
 * Checks, under Robolectric, the Compose string data in src/main/assets behind the generated Res
 * accessors. The first test reads the library's internal resource items by reflection and takes
 * each item's byte range from its file. It then checks the record's type, key and base64 values.
 * The second test sets a locale qualifier and reads two localised texts through getString and
 * getPluralString.
 */
package org.obrotro.android.resources

import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.Resource
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import kotlin.io.encoding.Base64

/** The Compose string data behind the generated accessors, and its Chinese texts. */
@RunWith(RobolectricTestRunner::class)
class ComposeResourcesTest {
    private val assets = File("src/main/assets")

    /** Every accessor's byte range, in both files, holds a record for that accessor's own key. */
    @Test
    fun everyAccessorReadsItsOwnRecord() {
        val records = Res.allStringResources.values.map { Triple("string", it.key, it.items) } +
            Res.allPluralStringResources.values.map { Triple("plurals", it.key, it.items) }
        // Total of string and plural accessors; it changes whenever a resource is added or
        // removed.
        assertEquals(308, records.size)
        for ((type, key, items) in records) {
            // Each key must have exactly two items.
            assertEquals(key, 2, items.size)
            for (item in items) {
                val (path, offset, size) = listOf("Path", "Offset", "Size").map { item.internal("get$it") }
                val fields = File(assets, path as String).readBytes()
                    .copyOfRange((offset as Long).toInt(), (offset + size as Long).toInt())
                    .decodeToString().split('|')
                assertEquals(path, listOf(type, key), fields.take(2))
                assertEquals(3, fields.size)
                // Plural values are comma-separated quantity:value pairs; only the part after ':'
                // is kept.
                val values = if (type == "string") listOf(fields[2]) else fields[2].split(',').map { it.substringAfter(':') }
                // Each value is base64 and must decode to non-blank text.
                values.forEach { assertTrue("$key: blank", Base64.decode(it).decodeToString().isNotBlank()) }
            }
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun chineseTextsForChina() = runBlocking {
        assertEquals("移除 photo.png", getString(Res.string.chat_remove_attachment, "photo.png"))
        assertEquals("3 分钟前", getPluralString(Res.plurals.minutes_ago, 3, 3))
    }
}

/** The library keeps a resource's items and their fields internal: read them by their JVM names. */
private fun Any.internal(getter: String): Any? = javaClass.getMethod("$getter\$components_resources_library").invoke(this)

/**
 * Reflection returns Any, so the items set is cast without a type check.
 */
@Suppress("UNCHECKED_CAST")
private val Resource.items: Set<Any> get() = internal("getItems") as Set<Any>
