/*
 * Forwards owner lifecycle events to a view model and to caller callbacks. ON_START calls
 * onReleaseHook, ON_RESUME calls onExitHook, ON_PAUSE calls stopTracking and ON_STOP calls
 * startTracking, each before the matching callback.
 */
package au.com.mivozo.marketplace.base.presentation.commonui.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import au.com.mivozo.marketplace.common.application.BaseViewModel

/**
 * [LifecycleEventObserver] managed by [ViewModelDisposableEffect]. Triggers various [BaseViewModel]
 * lifecycle callbacks at appropriate times in Compose lifecycle.
 */
internal class LifecycleStateObserver(
    private val viewModel: BaseViewModel,
    private val onStart: () -> Unit,
    private val onResume: () -> Unit,
    private val onPause: () -> Unit,
    private val onStop: () -> Unit
) : LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Lifecycle replays events up to the owner's current state when an observer is added, so
        // registering on a resumed owner runs the start branch and then the resume branch at once;
        // ON_CREATE, ON_DESTROY and ON_ANY do nothing.
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.onExitHook()
                onResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                viewModel.stopTracking()
                onPause()
            }
            Lifecycle.Event.ON_START -> {
                viewModel.onReleaseHook()
                onStart()
            }
            Lifecycle.Event.ON_STOP -> {
                viewModel.startTracking()
                onStop()
            }
            else -> {
                /* No-op */
            }
        }
    }
}
