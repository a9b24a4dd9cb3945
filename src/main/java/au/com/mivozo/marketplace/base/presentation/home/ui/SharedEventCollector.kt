package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class SharedEventCollector(
    private val onNavigate: (SharedViewModel.NavigationEvent.Navigate) -> Unit,
    private val loadingState: Ref.ObjectRef<State<Boolean>>,
) : FlowCollector<SharedViewModel.NavigationEvent> {
    /**
     * Navigate and StopLoading are handled; every other event is ignored.
     */
    override suspend fun emit(value: SharedViewModel.NavigationEvent) {
        when (value) {
            is SharedViewModel.NavigationEvent.Navigate ->
                onNavigate(SharedViewModel.NavigationEvent.Navigate(value.route))
            // This swaps in a fresh State rather than writing to the old one, so only code that
            // re-reads the ref element sees loading stop.
            SharedViewModel.NavigationEvent.StopLoading -> loadingState.element = mutableStateOf(false)
            else -> {}
        }
    }
}
