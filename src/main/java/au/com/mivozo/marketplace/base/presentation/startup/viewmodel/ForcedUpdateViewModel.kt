/*
 * Turns a click on the update button into a one-off UpdateRequested event for the screen to
 * collect, and publishes the forced-update analytics event when the exit hook runs. Restarting
 * tracking cancels the latest emission that is still pending.
 */
package au.com.mivozo.marketplace.base.presentation.startup.viewmodel

import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.base.domain.analytics.AppLaunchAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ForcedUpdateViewModel(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : BaseViewModel() {

    private var updateJob: Job? = null

    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * an event emitted while nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = mutableEvents.asSharedFlow()

    override fun startTracking() {
        super.startTracking()
        updateJob?.cancel()
    }

    override fun onExitHook() {
        publishAnalyticsUseCase.publish(AppLaunchAnalyticsEvents.FORCED_UPDATE)
    }

    fun onUpdateButtonClicked() {
        // Only the newest launch is kept in updateJob, so startTracking cancels just that one.
        updateJob = viewModelScope.launch {
            mutableEvents.emit(UiEvent.UpdateRequested)
        }
    }

    sealed class UiEvent {
        object UpdateRequested : UiEvent()
    }
}
