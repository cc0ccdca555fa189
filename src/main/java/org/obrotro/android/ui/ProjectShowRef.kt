package org.obrotro.android.ui

/**
 * The string is passed through as given; an empty one is not filtered out.
 */
internal class ProjectShowRef(private val receiver: AppViewModel) : (String) -> Unit {
    override fun invoke(screen: String) = receiver.show(screen)
}
