package org.obrotro.android.ui

/**
 * The string is passed through as given; an empty one is not filtered out.
 */
internal class HomeStackShow18(private val receiver: AppViewModel) : (String) -> Unit {
    override fun invoke(p1: String) = receiver.show(p1)
}
