package org.obrotro.android.ui

/**
 * A null argument is forwarded as is, with no default substituted here.
 */
internal class RootAppStartNewSession10(private val receiver: AppViewModel) : (String?) -> Unit {
    override fun invoke(p1: String?) = receiver.startNewSession(p1)
}
