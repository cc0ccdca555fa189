package org.obrotro.android.ui.work

import android.content.Intent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performFirstLinkClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.domain.work.PromptDraft
import org.obrotro.android.testing.StandInRule
import org.obrotro.android.testing.until
import org.obrotro.android.ui.chat.LocalDesktopFileOpener
import org.obrotro.android.ui.chat.MarkdownContent
import org.obrotro.android.ui.theme.ObrotroTheme
import org.robolectric.Shadows.shadowOf

/** J13: a session's files browsed and previewed from the stand-in's project, through the mirror. */
@RunWith(AndroidJUnit4::class)
class FileViewerTest {
    @get:Rule val desk = StandInRule()
    @get:Rule val rule = createComposeRule()

    /** The files of a new session in the stand-in's project. */
    private fun files(): FileSource {
        val mirror = desk.paired()
        val local = mirror.startSession(desk.project.path, PromptDraft("hi"))
        return WorkViewModel(mirror).files(mirror.until { local in it.startedSessions }.resolve(local))
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun browsesIntoAFolderOpensATextFileAndReloadsItOnceChanged() {
        val main = File(desk.project, "src/Main.kt").apply { parentFile!!.mkdir(); writeText("fun main() = println(1)\n") }
        val source = files()
        rule.setContent { ObrotroTheme { FileViewer(source, {}) } }
        waitFor("src")
        rule.onNodeWithText("src").performClick()
        waitFor("Main.kt")
        rule.onNodeWithText("Main.kt").performClick()
        waitFor("println(1)")
        main.apply { writeText("fun main() = println(2)\n") }.setLastModified(main.lastModified() + 5_000)
        waitFor("File changed on computer")
        rule.onNodeWithText("File changed on computer. Tap to reload").performClick()
        waitFor("println(2)")
        rule.onNodeWithContentDescription("Close").performClick()
        rule.onNodeWithContentDescription("Back").performClick()
        waitFor("notes.md")
    }

    @Test
    fun anImagePreviewsAsAnImage() {
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", File(desk.project, "dot.png"))
        val source = files()
        rule.setContent { ObrotroTheme { FilePreview(source, "dot.png", {}) } }
        rule.waitUntil(10_000) { rule.onAllNodesWithTag("files.image").fetchSemanticsNodes().isNotEmpty() }
    }

    /** A failure worth another try offers one; a missing file only says so. */
    @Test
    fun errorsShowTheirTextAndRetryOnlyWhenItMayHelp() {
        val folder = File(desk.project, "src").apply { mkdir() }
        val source = files()
        rule.setContent { ObrotroTheme { FileViewer(source, {}) } }
        waitFor("src")
        folder.delete()
        folder.writeText("now a file")
        rule.onNodeWithText("src").performClick()
        waitFor("The file couldn't be read")
        folder.delete()
        File(folder.apply { mkdir() }, "gone.txt").writeText("soon gone")
        rule.onNodeWithText("Try again").performClick()
        waitFor("gone.txt")
        File(folder, "gone.txt").delete()
        rule.onNodeWithText("gone.txt").performClick()
        waitFor("This file doesn't exist on the computer")
        rule.onNodeWithText("Try again").assertDoesNotExist()
    }

    /** A reply's link to a desktop file opens its preview, and "open with" hands it out as a content Uri. */
    @Test
    fun aReplyLinkOpensTheFileWhichOpensInAnotherApp() {
        val source = files()
        val open = mutableStateOf<String?>(null)
        rule.setContent {
            ObrotroTheme {
                CompositionLocalProvider(LocalDesktopFileOpener provides { open.value = it }) {
                    open.value?.let { FilePreview(source, it, {}) } ?: MarkdownContent("See [the notes](notes.md).")
                }
            }
        }
        rule.onNodeWithText("See the notes.").performFirstLinkClick()
        waitFor("Two lines")
        rule.onNodeWithContentDescription("Open in another app").performClick()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val started = shadowOf(app)
        // The file is written on IO first, so the intent comes a moment later.
        rule.waitUntil(10_000) { started.peekNextStartedActivity() != null }
        val intent = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("org.obrotro.android.files", intent.data!!.authority)
        assertEquals("# Notes\nTwo lines\n", app.contentResolver.openInputStream(intent.data!!)!!.reader().readText())
    }
}
