package org.obrotro.android.ui

/**
 * The given string reaches show unchanged, including empty or blank values.
 */
internal class HomeStackShow8(private val receiver: AppViewModel) : (String) -> Unit {
    override fun invoke(p1: String) = receiver.show(p1)
}
