package au.com.mivozo.marketplace.base.presentation.commonui.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.LifecycleOwner
import au.com.mivozo.marketplace.common.application.BaseViewModel

/**
 * Side-effect function that registers a lifecycle observer on [lifecycleOwner], forwarding start,
 * resume, pause and stop events to [viewModel] and the given callbacks, and removes it on dispose.
 */
@Composable
fun ViewModelDisposableEffect(
    lifecycleOwner: LifecycleOwner,
    viewModel: BaseViewModel,
    onStart: () -> Unit = {},
    onResume: () -> Unit = {},
    onPause: () -> Unit = {},
    onStop: () -> Unit = {}
) {
    // Keyed on the owner, so a new owner disposes the old observer and registers a fresh one.
    DisposableEffect(key1 = lifecycleOwner) {
        val lifecycleObserver = LifecycleStateObserver(viewModel, onStart, onResume, onPause, onStop)
        // Adding an observer replays events up to the owner's current state, so start and resume
        // can fire immediately here.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        LifecycleObserverDisposable(lifecycleOwner, lifecycleObserver)
    }
}
