package org.obrotro.android.ui

/**
 * Each invocation forwards one pop call to the captured AppViewModel, nothing more.
 */
internal class HomeStackPop17(private val receiver: AppViewModel) : () -> Unit {
    override fun invoke() = receiver.pop()
}
