package org.obrotro.android.resources

import android.view.LayoutInflater
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.Resource
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.shared.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import kotlin.io.encoding.Base64

/** The Compose string data behind the generated accessors, and the Android widget resources. */
@RunWith(RobolectricTestRunner::class)
class ComposeResourcesTest {
    private val assets = File("src/main/assets")

    /** Every accessor's byte range, in both files, holds a record for that accessor's own key. */
    @Test
    fun everyAccessorReadsItsOwnRecord() {
        val records = Res.allStringResources.values.map { Triple("string", it.key, it.items) } +
            Res.allPluralStringResources.values.map { Triple("plurals", it.key, it.items) }
        assertEquals(308, records.size)
        for ((type, key, items) in records) {
            assertEquals(key, 2, items.size)
            for (item in items) {
                val (path, offset, size) = listOf("Path", "Offset", "Size").map { item.internal("get$it") }
                val fields = File(assets, path as String).readBytes()
                    .copyOfRange((offset as Long).toInt(), (offset + size as Long).toInt())
                    .decodeToString().split('|')
                assertEquals(path, listOf(type, key), fields.take(2))
                assertEquals(3, fields.size)
                val values = if (type == "string") listOf(fields[2]) else fields[2].split(',').map { it.substringAfter(':') }
                values.forEach { assertTrue("$key: blank", Base64.decode(it).decodeToString().isNotBlank()) }
            }
        }
    }

    @Test
    fun textsFollowTheLocaleWithTheirArguments() = runBlocking {
        assertEquals("Remove photo.png", getString(Res.string.chat_remove_attachment, "photo.png"))
        assertEquals("3 min ago", getPluralString(Res.plurals.minutes_ago, 3, 3))
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun chineseTextsForChina() = runBlocking {
        assertEquals("移除 photo.png", getString(Res.string.chat_remove_attachment, "photo.png"))
        assertEquals("3 分钟前", getPluralString(Res.plurals.minutes_ago, 3, 3))
    }

    /** The widget's strings, plurals and layout resolve through the given shared R ids. */
    @Test
    fun widgetResourcesResolveThroughSharedR() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertEquals("All clear", context.getString(R.string.widget_all_clear))
        assertEquals("2 working", context.resources.getQuantityString(R.plurals.widget_working, 2, 2))
        assertEquals("Last seen 5 min ago", context.getString(R.string.widget_updated, "5 min ago"))
        val root = LayoutInflater.from(context).inflate(R.layout.widget_sessions, null)
        assertNotNull(root.findViewById(R.id.widget_root) ?: root.takeIf { it.id == R.id.widget_root })
        listOf(R.id.widget_headline, R.id.widget_detail).forEach { assertNotNull(root.findViewById<TextView>(it)) }
    }
}

/** The library keeps a resource's items and their fields internal: read them by their JVM names. */
private fun Any.internal(getter: String): Any? = javaClass.getMethod("$getter\$components_resources_library").invoke(this)

@Suppress("UNCHECKED_CAST")
private val Resource.items: Set<Any> get() = internal("getItems") as Set<Any>
