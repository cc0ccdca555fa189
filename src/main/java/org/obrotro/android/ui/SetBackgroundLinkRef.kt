package org.obrotro.android.ui

/**
 * The Boolean is forwarded as is; both true and false reach setBackgroundLink.
 */
internal class SetBackgroundLinkRef(private val receiver: AppViewModel) : (Boolean) -> Unit {
    override fun invoke(on: Boolean) = receiver.setBackgroundLink(on)
}
