/*
 * Serves as the result a Compose DisposableEffect returns, so that on disposal the stored observer
 * is unregistered from the same owner's lifecycle and gets no further events.
 */
package org.obrotro.android.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Removes [observer] when it leaves the composition. */
internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
