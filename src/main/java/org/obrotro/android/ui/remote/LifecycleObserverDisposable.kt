/*
 * Detaches the given observer from its owner's lifecycle when the disposable effect that returns
 * this object is disposed.
 */
package org.obrotro.android.ui.remote

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Remove a lifecycle observer on leaving composition. */
internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // Called on effect disposal, after which the observer gets no further lifecycle events.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
