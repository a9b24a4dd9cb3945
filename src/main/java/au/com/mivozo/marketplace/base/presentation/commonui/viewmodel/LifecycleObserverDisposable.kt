/*
 * Returned from the DisposableEffect block; when Compose disposes the effect, the observer is
 * removed from the owner's lifecycle and stops receiving events.
 */
package au.com.mivozo.marketplace.base.presentation.commonui.viewmodel

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
