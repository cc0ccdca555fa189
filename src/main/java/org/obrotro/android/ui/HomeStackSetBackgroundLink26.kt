package org.obrotro.android.ui

/**
 * The Boolean is forwarded as is; both true and false reach setBackgroundLink.
 */
internal class HomeStackSetBackgroundLink26(private val receiver: AppViewModel) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = receiver.setBackgroundLink(p1)
}
