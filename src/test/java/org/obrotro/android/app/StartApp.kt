package org.obrotro.android.app

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import java.nio.file.Files
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.testing.QuietLogger
import org.obrotro.android.testing.appMirror
import org.obrotro.android.testing.awaitApp
import org.obrotro.stubs.desktop.DesktopStandIn
import org.obrotro.stubs.desktop.StandInSessions
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README, "Start the app"), not a test: MainActivity under Robolectric, the Android host here,
 * paired with the desktop at `-Dobrotro.desktop=HOST:PORT` (approve the phone there) or with a desktop
 * stand-in it starts itself on this checkout; it writes `target/start.png` and prints the texts shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        val given = System.getProperty("obrotro.desktop")
        val desktop = if (given == null) {
            DesktopStandIn(Files.createTempDirectory("desktop").toFile(), autoApprove = true, logger = QuietLogger).start()
                .also { StandInSessions(it, listOf(File("").absoluteFile)) }
        } else {
            null
        }
        rule.awaitApp { appMirror.state.value.ready }
        appMirror.pairByAddress(given ?: desktop!!.address)
        rule.awaitApp(120_000) { appMirror.state.value.sessionsLoaded }
        File("target/start.png").outputStream().use { rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        println("Shown (target/start.png):\n" + texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString("\n"))
        desktop?.stop()
    }
}
