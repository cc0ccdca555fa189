package org.obrotro.android.testing

import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper
import org.junit.rules.TemporaryFolder
import org.obrotro.android.app.AndroidAppContainer
import org.obrotro.android.domain.remote.connection.RemoteLogger
import org.obrotro.android.domain.work.DesktopMirror
import org.obrotro.android.domain.work.MirrorState
import org.obrotro.stubs.desktop.DesktopStandIn
import org.obrotro.stubs.desktop.StandInSessions
import org.obrotro.stubs.signin.SignInStandIn

/** A logger that drops everything. */
object QuietLogger : RemoteLogger {
    override fun debug(message: String, fields: Map<String, Any?>) = Unit
    override fun info(message: String, fields: Map<String, Any?>) = Unit
    override fun warn(message: String, fields: Map<String, Any?>) = Unit
}

/**
 * The desktop stand-in on loopback for a test: auto-approving, with one [project] folder (holding
 * `notes.md`) and a conversation folder, and the sign-in page; it points the app's settings at them.
 */
class StandInRule : ExternalResource() {
    private val folder = TemporaryFolder()
    lateinit var project: File
    lateinit var desktop: DesktopStandIn
    private val signIn = SignInStandIn()

    override fun before() {
        // The app's process-wide container (the one MainActivity uses) starts afresh for each test,
        // with the invite relay and sign-in settings pointed at these stand-ins.
        AndroidAppContainer::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(AndroidAppContainer, null)
        // So does the FileProvider's map of folders, which would hold an earlier test's cache folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        folder.create()
        project = folder.newFolder("app")
        File(project, "notes.md").writeText("# Notes\nTwo lines\n")
        desktop = DesktopStandIn(folder.newFolder(), autoApprove = true, logger = QuietLogger).start()
        StandInSessions(desktop, listOf(project), folder.newFolder("chat"))
        System.setProperty("obrotro.relay", desktop.relayUrl)
        System.setProperty("obrotro.signin", signIn.start().url)
    }

    override fun after() {
        desktop.stop()
        signIn.stop()
        folder.delete()
    }
}

/** The app's own mirror, as MainActivity started it. */
val appMirror: DesktopMirror get() = AndroidAppContainer.get(ApplicationProvider.getApplicationContext()).mirror

/** Waits as [awaitApp] until a node matches [matcher]. */
fun ComposeTestRule.waitFor(matcher: SemanticsMatcher) = awaitApp { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

/** Waits as [awaitApp] until a node shows [text]. */
fun ComposeTestRule.waitFor(text: String) = waitFor(hasText(text, substring = true))

/** Pairs the app's own mirror with [desk] by address and waits until its sessions and projects are loaded. */
fun ComposeTestRule.pairApp(desk: StandInRule): DesktopMirror = appMirror.apply {
    awaitApp { state.value.ready }
    pairByAddress(desk.desktop.address)
    awaitApp { state.value.sessionsLoaded && state.value.projects.isNotEmpty() }
}

/**
 * Waits until [condition] holds (30 s at most), running the main looper and compose's clock on:
 * Robolectric's looper keeps its own time, and the app's mirror, with its delays, works on it.
 */
fun ComposeTestRule.awaitApp(timeoutMs: Long = 30_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "the app did not get there in $timeoutMs ms" }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        mainClock.advanceTimeBy(100)
        Thread.sleep(10)
    }
    waitForIdle()
}

/** Blocks until the mirror's state passes [test] (30 s at most) and returns that state. */
fun DesktopMirror.until(test: (MirrorState) -> Boolean): MirrorState =
    runBlocking { withTimeout(30_000) { state.first(test) } }

/** Pairs the app and opens a new session in [desk]'s project from its project screen, sending [prompt] if any. */
fun ComposeTestRule.newSession(desk: StandInRule, prompt: String = "") {
    pairApp(desk)
    listOf("home.menu", "home.projects", "projects.${desk.project.path}", "newSession").forEach { onNodeWithTag(it).performClick() }
    if (prompt.isNotEmpty()) send(prompt)
}

/** Types [text] into the open session's composer and sends it. */
fun ComposeTestRule.send(text: String) {
    onNodeWithTag("composer.input").performTextInput(text)
    onNodeWithTag("composer.send").performClick()
}
