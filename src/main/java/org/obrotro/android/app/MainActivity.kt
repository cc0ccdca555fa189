package org.obrotro.android.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getPluralString
import org.obrotro.android.domain.direct.DirectAccount
import org.obrotro.android.domain.work.PromptDraft
import org.obrotro.android.resources.Res
import org.obrotro.android.resources.share_skipped
import org.obrotro.android.ui.AppViewModel
import org.obrotro.android.ui.RootApp
import org.obrotro.android.ui.WorkViewModelFactory
import org.obrotro.android.ui.theme.ObrotroTheme
import org.obrotro.android.ui.work.WorkViewModel
import org.obrotro.android.ui.work.isShareIntent
import org.obrotro.android.ui.work.readShare

/**
 * The app's one activity: the theme the user picked around [RootApp], and the intents that open it —
 * the desktop's pairing link, the sign-in page's answer, shares, the launcher shortcuts and
 * notification taps.
 */
class MainActivity : ComponentActivity() {
    private val container by lazy { AndroidAppContainer.get(this) }
    private val app: AppViewModel by viewModels { viewModelFactory { initializer { AppViewModel(container) } } }
    private val work: WorkViewModel by viewModels { WorkViewModelFactory(container) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val mode by app.themeMode.collectAsState()
            ObrotroTheme(darkTheme = if (mode == ThemeMode.System) isSystemInDarkTheme() else mode == ThemeMode.Dark) {
                RootApp(container, app, work)
            }
        }
        // A recreated activity has handled its intent already.
        if (savedInstanceState == null) handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        val link = intent.data?.takeIf { intent.action == Intent.ACTION_VIEW && it.scheme == "obrotro" }
        when {
            link?.host == "pair" -> app.connectDesktop(link.toString())
            link?.host == "direct" -> signedIn(link)
            isShareIntent(intent) -> lifecycleScope.launch {
                val share = readShare(this@MainActivity, intent) ?: return@launch
                work.setDraft(WorkViewModel.newSessionKey(null), PromptDraft(share.text, share.attachments))
                app.startNewSession(null)
                if (share.unreadable > 0) {
                    Toast.makeText(this@MainActivity, getPluralString(Res.plurals.share_skipped, share.unreadable, share.unreadable), Toast.LENGTH_LONG).show()
                }
            }
            intent.action == ACTION_NEW_SESSION -> app.startNewSession(null)
            intent.action == ACTION_TASK_BOARD -> app.openBoard()
            intent.action == ACTION_REMOTE_CONTROL -> app.openRemote()
            else -> intent.getStringExtra(SessionNotifier.EXTRA_SESSION)?.let(app::show)
        }
    }

    /** The sign-in page hands the account back as `obrotro://direct?id=…&name=…`. */
    private fun signedIn(link: Uri) {
        val id = link.getQueryParameter("id") ?: return
        container.mirror.signInDirect(DirectAccount(id, link.getQueryParameter("name") ?: id))
    }

    companion object {
        /** The launcher shortcuts' actions (res/xml/shortcuts.xml). */
        const val ACTION_NEW_SESSION = "org.obrotro.android.action.NEW_SESSION"
        const val ACTION_TASK_BOARD = "org.obrotro.android.action.TASK_BOARD"
        const val ACTION_REMOTE_CONTROL = "org.obrotro.android.action.REMOTE_CONTROL"
    }
}
