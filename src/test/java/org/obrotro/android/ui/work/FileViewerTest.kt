package org.obrotro.android.ui.work

import android.content.Intent
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.app.MainActivity
import org.obrotro.android.testing.*
import org.robolectric.Shadows.shadowOf

/** A session's files browsed and previewed from the stand-in's project, opened from the app's session screen. */
@RunWith(AndroidJUnit4::class)
class FileViewerTest {
    @get:Rule(order = 0) val desk = StandInRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    /** Opens the files of a new session in the stand-in's project. */
    private fun files() {
        rule.newSession(desk, "hi")
        rule.waitFor(hasTestTag("session.files"))
        rule.onNodeWithTag("session.files").performClick()
    }

    /** Waits for the row [name] and opens it. */
    private fun open(name: String) {
        rule.waitFor(hasText(name))
        rule.onNodeWithText(name).performClick()
    }

    @Test
    fun browsesIntoAFolderOpensATextFileAndReloadsItOnceChanged() {
        val main = File(desk.project, "src/Main.kt").apply { parentFile!!.mkdir(); writeText("fun main() = println(1)\n") }
        files()
        open("src")
        open("Main.kt")
        rule.waitFor("println(1)")
        main.apply { writeText("fun main() = println(2)\n") }.setLastModified(main.lastModified() + 5_000)
        open("File changed on computer. Tap to reload")
        rule.waitFor("println(2)")
        rule.onNodeWithContentDescription("Close").performClick()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitFor(hasText("notes.md"))
    }

    @Test
    fun anImagePreviewsAsAnImage() {
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", File(desk.project, "dot.png"))
        files()
        open("dot.png")
        rule.waitFor(hasTestTag("files.image"))
    }

    /** A failure worth another try offers one; a missing file only says so. */
    @Test
    fun errorsShowTheirTextAndRetryOnlyWhenItMayHelp() {
        val folder = File(desk.project, "src").apply { mkdir() }
        files()
        rule.waitFor(hasText("src"))
        folder.delete()
        folder.writeText("now a file")
        open("src")
        rule.waitFor("The file couldn't be read")
        folder.delete()
        File(folder.apply { mkdir() }, "gone.txt").writeText("soon gone")
        rule.onNodeWithText("Try again").performClick()
        rule.waitFor(hasText("gone.txt"))
        File(folder, "gone.txt").delete()
        rule.onNodeWithText("gone.txt").performClick()
        rule.waitFor("This file doesn't exist on the computer")
        rule.onNodeWithText("Try again").assertDoesNotExist()
    }

    /** A reply's link to a desktop file opens its preview, and "open with" hands it out as a content Uri. */
    @Test
    fun aReplyLinkOpensTheFileWhichOpensInAnotherApp() {
        rule.newSession(desk, "read notes.md")
        rule.waitFor("I read notes.md: 2 lines")
        rule.onNodeWithText("I read notes.md: 2 lines", substring = true).performFirstLinkClick()
        rule.waitFor("Two lines")
        rule.onNodeWithContentDescription("Open in another app").performClick()
        val app = rule.activity.application
        val started = shadowOf(app)
        // The file is written on IO first, so the intent comes a moment later.
        rule.awaitApp { started.peekNextStartedActivity() != null }
        val intent = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("org.obrotro.android.files", intent.data!!.authority)
        assertEquals("# Notes\nTwo lines\n", app.contentResolver.openInputStream(intent.data!!)!!.reader().readText())
    }
}
