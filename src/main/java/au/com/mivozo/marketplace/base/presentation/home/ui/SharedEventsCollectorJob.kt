/*
 * Feeds the shared view model's navigation events into a SharedEventCollector, which forwards
 * Navigate routes and resets loading on StopLoading.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel

internal suspend fun collectSharedEvents(
    model: SharedViewModel,
    onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
    loadingState: MutableState<State<Boolean>>,
) {
    // collect suspends until the flow completes or the caller is cancelled, handling one event at
    // a time.
    model.getNavigationState().collect(SharedEventCollector(onNavigate, loadingState))
}
