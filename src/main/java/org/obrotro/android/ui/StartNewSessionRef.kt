package org.obrotro.android.ui

/**
 * A null argument is forwarded as is, with no default substituted here.
 */
internal class StartNewSessionRef(private val receiver: AppViewModel) : (String?) -> Unit {
    override fun invoke(projectCwd: String?) = receiver.startNewSession(projectCwd)
}
