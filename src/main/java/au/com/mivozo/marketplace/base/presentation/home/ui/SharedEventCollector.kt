package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class SharedEventCollector(
    private val onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
    private val loadingState: MutableState<State<Boolean>>,
) : FlowCollector<SharedViewModel.NavigationEvent> {
    /**
     * Navigate and StopLoading are handled; every other event is ignored.
     */
    override suspend fun emit(value: SharedViewModel.NavigationEvent) {
        when (value) {
            is SharedViewModel.NavigationEvent.Navigate ->
                onNavigate(SharedViewModel.NavigationEvent.Navigate(value.route))
            // This swaps in a fresh State rather than writing to the old one; the holder is itself
            // state, so the screen reading it recomposes and sees loading stop.
            SharedViewModel.NavigationEvent.StopLoading -> loadingState.value = mutableStateOf(false)
            else -> {}
        }
    }
}
