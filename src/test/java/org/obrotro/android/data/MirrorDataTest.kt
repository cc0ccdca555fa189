/*
 * Checks that SqliteSessionCache and KeystoreSecretStore keep their data when a fresh instance
 * opens the same database file or key store under Robolectric.
 */
package org.obrotro.android.data

import android.content.Context
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.data.remote.SqliteSessionCache
import org.obrotro.android.data.secure.KeystoreSecretStore
import org.robolectric.RobolectricTestRunner

/** The mirror's cache and secret store on Android, across openings. */
@RunWith(RobolectricTestRunner::class)
class MirrorDataTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test fun theSessionCacheKeepsValuesAndClearsByPrefix() {
        // getDatabasePath only builds the path, hence mkdirs before the driver opens the file.
        val path = context.getDatabasePath("cache.sqlite").apply { parentFile?.mkdirs() }.path
        SqliteSessionCache(AndroidSQLiteDriver(), path).apply {
            write("desktop/sessions", "[1]")
            // A second write to the same key replaces the first one.
            write("desktop/sessions", "[2]")
            write("desktop/transcript/a", "{}")
            write("desktop_x", "kept")
            write("preferences", "{}")
            write("unlinked", "{}")
            // Writing null removes the key, so read returns null after the reopen.
            write("unlinked", null)
        }
        val reopened = SqliteSessionCache(AndroidSQLiteDriver(), path)
        assertEquals("[2]", reopened.read("desktop/sessions"))
        assertNull(reopened.read("unlinked"))
        // Clearing by prefix removes desktop/sessions and desktop/transcript/a. desktop_x stays
        // because it lacks the slash.
        reopened.clear("desktop/")
        assertEquals(listOf(null, null, "kept", "{}"), listOf("desktop/sessions", "desktop/transcript/a", "desktop_x", "preferences").map(reopened::read))
    }

    @Test fun theSecretStoreSealsValuesUnderItsKeyStoreKey() {
        KeystoreSecretStore(context).write("desktop", "the paired desktop")
        val raw = context.getSharedPreferences("obrotro-secrets", Context.MODE_PRIVATE).getString("desktop", null)!!
        // The stored value is the Base64 of the sealed bytes, so its decoding must not show the
        // plain text.
        assertFalse(String(android.util.Base64.decode(raw, android.util.Base64.DEFAULT)).contains("paired"))
        // Another instance finds the same key in the key store.
        val again = KeystoreSecretStore(context)
        assertEquals("the paired desktop", again.read("desktop"))
        again.write("desktop", null)
        assertNull(again.read("desktop"))
    }
}
