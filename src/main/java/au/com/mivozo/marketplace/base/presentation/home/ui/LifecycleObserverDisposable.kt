/*
 * Removes the given observer from the owner's lifecycle when Compose disposes the effect that
 * returned this result, so events stop reaching it.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() = owner.lifecycle.removeObserver(observer)
}
