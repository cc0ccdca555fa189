package org.obrotro.android.ui

/**
 * A null argument is forwarded as is, with no default substituted here.
 */
private class RootAppStartNewSession10(private val receiver: AppViewModel) : (String?) -> Unit {
    override fun invoke(p1: String?) = receiver.startNewSession(p1)
}
