package org.obrotro.android.ui

/**
 * The given string reaches show unchanged, including empty or blank values.
 */
internal class HomeShowRef(private val receiver: AppViewModel) : (String) -> Unit {
    override fun invoke(screen: String) = receiver.show(screen)
}
