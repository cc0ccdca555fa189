/*
 * Drives the whole app through MainActivity against the desktop from StandInRule, covering first
 * start, session notifications and their replies, the sessions widget and LinkService. The helpers
 * chain in order. pairApp pairs; session starts a session and waits until the desktop's id
 * replaces the local one. away moves the activity to CREATED so the app is no longer in front, and
 * posted reads the notification by tag "session" and the id's hash. reply rebuilds the reply
 * action's saved intent with RemoteInput results and broadcasts it. Robolectric shadows expose
 * posted notifications, widget views and service starts to the asserts.
 */
package org.obrotro.android.app

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.obrotro.android.domain.remote.protocol.RemoteRequestMethod as Method
import org.obrotro.android.domain.work.DesktopMirror
import org.obrotro.android.domain.work.PromptDraft
import org.obrotro.android.shared.R
import org.obrotro.android.testing.StandInRule
import org.obrotro.android.testing.appMirror
import org.obrotro.android.testing.awaitApp
import org.obrotro.android.testing.pairApp
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app from its own start: first start, notifications, the widget and the link service. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule(order = 0) val desk = StandInRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This is a getter, so each use looks the container up again instead of keeping one from
     * before the activity started.
     */
    private val container get() = AndroidAppContainer.get(app)

    /** Starts a session in the stand-in's project with [prompt]; its id once the desktop has it. */
    private fun DesktopMirror.session(prompt: String): String {
        val local = startSession(desk.project.path, PromptDraft(prompt))
        // resolve returns the local id unchanged until the desktop assigns its own id, so
        // inequality marks the hand-over.
        rule.awaitApp { state.value.resolve(local) != local }
        return state.value.resolve(local)
    }

    /**
     * CREATED is below STARTED, so the activity leaves the screen without being destroyed.
     */
    private fun away() = rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Notifications are looked up by the tag "session" and the hashCode of the session id.
     */
    private fun posted(sessionId: String) = notifications.getNotification("session", sessionId.hashCode())

    /** Pairs, starts a session with [prompt] and leaves the app until the session's notification is up; its id. */
    private fun notifiedSession(prompt: String): String {
        // The permission is granted first, because from Android 13 on, notifications are not shown
        // without POST_NOTIFICATIONS.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val id = rule.pairApp(desk).session(prompt)
        away()
        rule.awaitApp { posted(id) != null }
        return id
    }

    /** Replies [text] from [notification], as its reply action does. */
    private fun reply(notification: Notification, text: String) {
        // single fails the test unless exactly one action carries remote inputs.
        val action = notification.actions.single { it.remoteInputs != null }
        // This copies the intent the action's PendingIntent wraps, so adding results leaves the
        // notification's own intent untouched.
        val reply = Intent(shadowOf(action.actionIntent).savedIntent)
        // addResultsToIntent stores the text under the result key "reply", in the form RemoteInput
        // uses when a user types a reply.
        RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder("reply").build()), reply, Bundle().apply { putCharSequence("reply", text) })
        app.sendBroadcast(reply)
    }

    @Test
    fun firstStartOffersToConnectAComputer() {
        // Ready but not paired is the first-start state.
        rule.awaitApp { appMirror.state.value.ready }
        rule.onNodeWithTag("home.connect").assertExists()
        assertEquals(false, appMirror.state.value.paired)
    }

    @Test
    fun aFinishedSessionNotifiesWhileAwayQuietlyInQuietHoursAndItsReplyReachesTheDesktop() {
        val first = notifiedSession("hello")
        val mirror = appMirror
        val notification = posted(first)!!
        assertEquals(SessionNotifier.SESSIONS, notification.channelId)
        assertEquals("Finished", notification.extras.getString(NotificationCompat.EXTRA_TEXT))

        // A quiet period from minute 0 to 24*60 = 1440 covers the whole day, so the next
        // notification falls in quiet hours whatever the clock shows.
        container.preferences.setNotifications { it.copy(quietHours = true, quietStart = 0, quietEnd = 24 * 60) }
        val second = mirror.session("hello again")
        rule.awaitApp { posted(second) != null }
        assertEquals(SessionNotifier.QUIET, posted(second)!!.channelId)

        // The desktop answers the reply only after its turn began; the agent asks within that time.
        val answered = CompletableDeferred<Unit>()
        // The existing handler is saved before it is overridden, so the wrapper below still
        // delegates to it.
        val prompt = desk.desktop.handlers.getValue(Method.SessionPrompt)
        // The 400 ms delay comes after the normal handling and before answered completes, so the
        // reply's response arrives late.
        desk.desktop.handle(Method.SessionPrompt) { request -> prompt(request).also { delay(400); answered.complete(Unit) } }
        reply(notification, "now ask me which pier is next")
        // Returns null once the session's notification is gone.
        fun text() = posted(first)?.extras?.getString(NotificationCompat.EXTRA_TEXT)
        rule.awaitApp { answered.isCompleted && text() == "Waiting on your input" }
        // The app takes the late answer within moments; the alert outlives it.
        val end = System.currentTimeMillis() + 1_000
        rule.awaitApp { text() == null || System.currentTimeMillis() > end }
        assertEquals("Waiting on your input", text())
    }

    @Test
    fun aReplyTheDesktopRefusesIsToldOnItsNotification() {
        val asking = notifiedSession("please ask me")
        // The question holds the turn, so the desktop refuses another prompt.
        reply(posted(asking)!!, "go on")
        // Only the prefix is checked, so the rest of the text is left open.
        rule.awaitApp { posted(asking)?.extras?.getString(NotificationCompat.EXTRA_TEXT)?.startsWith("Couldn't send your reply") == true }
        // The refusal is reported on the notification alone and puts no error into the mirror's
        // state.
        assertNull(appMirror.state.value.lastError)
    }

    @Test
    fun theWidgetShowsWhatWaits() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Creates an instance of SessionsWidget with its layout, so its views can be read back.
        val id = widgets.createWidget(SessionsWidget::class.java, R.layout.widget_sessions)
        fun headline() = widgets.getViewFor(id).findViewById<TextView>(R.id.widget_headline).text.toString()
        assertEquals("No computer paired", headline())
        rule.pairApp(desk).session("please ask me")
        // The headline follows the count of sessions waiting on the user, which is one once the
        // session asks its question.
        rule.awaitApp { headline() == "1 waiting for you" }
    }

    @Test
    fun theLinkServiceHoldsTheLinkWhileAwayWithTheBackgroundLinkOn() {
        rule.pairApp(desk)
        // With the background link off, the start stopped the service: those stops are not this test's.
        generateSequence { shadowOf(app).nextStoppedService }.count()
        container.preferences.setBackgroundLink(true)
        rule.awaitApp { true }
        // nextStartedService takes the oldest recorded start, which is the one this setting
        // caused.
        assertEquals(LinkService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        away()
        rule.awaitApp { true }
        // Null means no stop was recorded while the activity was away, so the service kept
        // running.
        assertNull(shadowOf(app).nextStoppedService)
        container.preferences.setBackgroundLink(false)
        rule.awaitApp { true }
        assertEquals(LinkService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }
}
