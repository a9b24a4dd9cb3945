/*
 * Drives a three-step trip history screen. loadTrips pulls new trips, reads the cached list and
 * groups it into tripGroups, and updateTripList shows the group for currentStep as Loading, Empty
 * or Content. nextStep and previousStep move currentStep between 0 and 2, and updateStepState
 * publishes the step, its index and whether back is enabled. Map snapshots pass through a channel:
 * requestBitmap sends MapRequest values, and the loop in receiveBitmaps handles them one at a
 * time, writing each result into the current group. onTripSelected must run before
 * onTransportationModeSelected, because it records the trip and position that the second call
 * replaces.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel

import android.graphics.Bitmap
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.base.domain.analytics.MotorConnectAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import com.talvario.sdk.types.UserTransportationMode
import app.driving.TravelMode
import app.insights2.TripListMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listing.TripHistoryItem
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import logging.Logger
import com.google.android.gms.maps.GoogleMap
import app.telemetry.MapSnapshotComponent
import app.driving.TransportModeChecker
import telematics.settings.GetEffectiveLabelUseCase
import telematics.settings.LoadTripListUseCase
import telematics.settings.PullTripListWithLabelsUseCase
import telematics.settings.TransportationModeUpdater
import java.util.concurrent.CancellationException

@StabilityInferred(parameters = 0)
class TripHistoryViewModel(
    private val getNewTripsUseCase: PullTripListWithLabelsUseCase,
    private val googleMapSnapshotComponent: MapSnapshotComponent,
    private val getCachedTripsUseCase: LoadTripListUseCase,
    private val setTransportationModeUseCase: TransportationModeUpdater,
    private val getTransportationModeUseCase: GetEffectiveLabelUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : BaseViewModel() {
    /**
     * updateStepState maps currentStep 0 to FirstStep, 2 to LastStep and any other value to
     * MiddleStep.
     */
    sealed class StepState {
        object FirstStep : StepState()
        object MiddleStep : StepState()
        object LastStep : StepState()
    }

    sealed class TripListState {
        /**
         * Carries a copy of the current group, republished after each snapshot result so items
         * pick up their new bitmap or failure flag.
         */
        data class TripMap(val tripList: List<TripHistoryItem>)

        class Content(val tripList: List<TripHistoryItem>) : TripListState()

        /**
         * position is the item's index in the current group, and updateBitmap and setItemFlag
         * write to that index.
         */
        data class MapRequest(
            val map: GoogleMap?,
            val tripHistoryItem: TripHistoryItem,
            val position: Int
        ) : TripListState()

        object Loading : TripListState()

        object Empty : TripListState()
    }

    sealed class ViewEvent {
        data class HowDidYouTravelTransportModeClicked(val tripList: List<TripHistoryItem>) : ViewEvent()

        data class NavigateToTripDetails(val driveIdList: List<String>, val position: Int) : ViewEvent()

        data class NavigateToHowDidYouTravel(val transportationMode: TravelMode) : ViewEvent()

        object ClearNavigation : ViewEvent()

        object ResetNavigation : ViewEvent()
    }

    /**
     * Index into tripGroups, kept between 0 and 2 by previousStep and nextStep.
     */
    private var currentStep = 0

    private var tripsJob: Job? = null

    private var bitmapJob: Job? = null

    /**
     * Replaced as a whole each time loadTrips finishes. While it is still empty, updateTripList
     * reports Loading rather than Empty.
     */
    private var tripGroups: MutableList<MutableList<TripHistoryItem>> = mutableListOf()

    private val navigationEventsSource = MutableLiveData<ViewEvent>()

    val navigationEvents: LiveData<ViewEvent> = navigationEventsSource

    private val backEnabledSource = MutableLiveData<Boolean>()

    val backEnabled: LiveData<Boolean> = backEnabledSource

    private val tripMapSource = MutableLiveData<TripListState.TripMap>()

    val tripMap: LiveData<TripListState.TripMap> = tripMapSource

    private val stepStateSource = SingleEventLiveData<StepState>()

    val stepState: LiveData<StepState> = stepStateSource.asLiveData()

    private val stepIndexSource = SingleEventLiveData<Int>()

    val stepIndex: LiveData<Int> = stepIndexSource.asLiveData()

    private val tripListStateSource = MutableLiveData<TripListState>()

    val tripListState: LiveData<TripListState> = tripListStateSource

    /**
     * Set only by onTripSelected. Calling onTransportationModeSelected first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transportationModeTrip: TripHistoryItem
    private var transportationModePosition = 0
    /**
     * Created with no capacity, so each send in requestBitmap suspends until receiveBitmaps takes
     * the request.
     */
    private val mapRequests = Channel<TripListState.MapRequest>()

    fun onTransportationModeSelected(transportationMode: UserTransportationMode) {
        setTransportationModeUseCase.setUserTransportationMode(
            driveId = transportationModeTrip.driveId,
            userTransportationMode = transportationMode
        )
        // Replaces the item at the recorded position with a copy. The copy keeps all other fields
        // and changes only the driver flag, the title resource and the mode type for the chosen
        // mode.
        tripGroups[currentStep][transportationModePosition] = transportationModeTrip.copy(
            isDriver = TransportModeChecker.isDriver(transportationMode),
            transportationModeRes = TripListMapper.modeTitleRes(transportationMode),
            transportationMode = TripListMapper.modeType(transportationMode)
        )
        // Sends a copy of the group, so observers do not hold the list that later snapshot updates
        // change.
        navigationEventsSource.value = ViewEvent.HowDidYouTravelTransportModeClicked(tripGroups[currentStep].toList())
    }

    fun previousStep() {
        // At step 0 the call does nothing, so no step state or list update is published.
        if (!isFirstStep) {
            currentStep--
            updateStepState()
            updateTripList()
        }
    }

    private val isFirstStep: Boolean
        get() = currentStep == 0

    fun nextStep() {
        // For example, from step 1 this moves to step 2, which publishes LastStep with back
        // enabled. A further call does nothing.
        if (!isLastStep) {
            currentStep++
            updateStepState()
            updateTripList()
        }
    }

    private val isLastStep: Boolean
        get() = currentStep == 2

    fun onTripSelected(tripHistoryItem: TripHistoryItem, position: Int) {
        publishAnalyticsUseCase.publish(
            MotorConnectAnalyticsEvents.buildHowDidYouTravelPageAnalyticsEvent(
                TripHistoryViewModel::class.simpleName
            )
        )
        // Remembered for onTransportationModeSelected, which runs after the user picks a mode on
        // the next screen.
        transportationModeTrip = tripHistoryItem
        transportationModePosition = position
        navigationEventsSource.value = ViewEvent.NavigateToHowDidYouTravel(transportationModeTrip.transportationMode)
    }

    fun onDriveSelected(driveIdList: List<String>, driveId: String) {
        // indexOf gives -1 when driveId is not in the list, and that -1 is passed on as the
        // position.
        driveIdList.indexOf(driveId).let { position ->
            navigationEventsSource.value = ViewEvent.NavigateToTripDetails(driveIdList, position)
        }
    }

    fun requestBitmap(map: GoogleMap?, tripHistoryItem: TripHistoryItem, position: Int) {
        // Each call replaces bitmapJob, so onEnterHook cancels only the most recent pending send.
        bitmapJob = viewModelScope.launch {
            withContext(Dispatchers.Main) {
                mapRequests.send(TripListState.MapRequest(map, tripHistoryItem, position))
            }
        }
    }

    override fun onEnterHook() {
        super.onEnterHook()
        // Stops pending trip and snapshot work; the receiveBitmaps loop ends in onCleared.
        tripsJob?.cancel()
        bitmapJob?.cancel()
    }

    override fun onReleaseHook() {
        publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.TRIP_HISTORY_PAGE)
        // Set before loading starts, so the list shows Loading until the coroutine in loadTrips
        // publishes the grouped trips.
        tripListStateSource.value = TripListState.Loading
        loadTrips()
    }

    override fun onCleared() {
        // Ends the receiveBitmaps loop.
        mapRequests.close()
        super.onCleared()
    }

    override fun startTracking() {
        super.startTracking()
        // Cancels any trip load still running when tracking starts.
        tripsJob?.cancel()
    }

    private fun loadTrips() {
        // The cached list is read only after the pull returns. The trip list is then published for
        // whichever step is current at that moment.
        tripsJob = viewModelScope.launch {
            getNewTripsUseCase.pullTripListWithLabels()
            val cachedTripsResult = getCachedTripsUseCase.getTripList()
            tripGroups = TripListMapper.buildGroupedTrips(cachedTripsResult, getTransportationModeUseCase)
            updateTripList()
        }
    }

    private fun updateStepState() {
        // The index is published before the step state and the back flag.
        stepIndexSource.value = currentStep
        when (currentStep) {
            0 -> {
                stepStateSource.value = StepState.FirstStep
                // Back is disabled only on the first step. Steps 1 and 2 enable it.
                backEnabledSource.value = false
            }
            2 -> {
                stepStateSource.value = StepState.LastStep
                backEnabledSource.value = true
            }
            else -> {
                stepStateSource.value = StepState.MiddleStep
                backEnabledSource.value = true
            }
        }
    }

    private fun updateTripList() {
        when {
            // An empty tripGroups means nothing has loaded yet. An empty group for the current
            // step means it loaded with no trips, shown as Empty.
            tripGroups.isEmpty() -> {
                tripListStateSource.value = TripListState.Loading
            }
            tripGroups[currentStep].isEmpty() -> {
                tripListStateSource.value = TripListState.Empty
            }
            else -> {
                tripListStateSource.value = TripListState.Content(tripGroups[currentStep].toList())
            }
        }
    }

    fun resetNavigation() {
        navigationEventsSource.value = ViewEvent.ResetNavigation
    }

    fun refreshTrips() {
        loadTrips()
    }

    fun refreshIfNeeded(isMapsEnabled: Boolean) {
        // Reloads only when maps are enabled. Otherwise the current list is kept.
        if (isMapsEnabled) {
            loadTrips()
        }
    }

    /**
     * Returns the Job so the caller can cancel the loop. Closing the channel in onCleared makes
     * receive throw. That exception is not a cancellation, so it is logged by the second catch.
     */
    fun receiveBitmaps(): Job {
        return viewModelScope.launch {
            try {
                // Renders queued map snapshot requests one at a time until the channel stops
                var mapRequest = mapRequests.receive()
                var result = googleMapSnapshotComponent.getGoogleMapBitmap(mapRequest.tripHistoryItem, mapRequest.map)
                do {
                    // Success stores the bitmap at the request's position, and Failure stores the
                    // failure flag there. Both then republish the whole current group.
                    when (result) {
                        is MapSnapshotComponent.MapSnapshotResult.Success -> {
                            updateBitmap(result.bitmap, mapRequest.position)
                            tripMapSource.value = TripListState.TripMap(tripGroups[currentStep].toList())
                        }
                        is MapSnapshotComponent.MapSnapshotResult.Failure -> {
                            setItemFlag(result.hasBitmapFailedToLoad, mapRequest.position)
                            tripMapSource.value = TripListState.TripMap(tripGroups[currentStep].toList())
                        }
                    }

                    // Suspends until requestBitmap sends the next request, so snapshots are
                    // rendered strictly one after another.
                    mapRequest = mapRequests.receive()
                    result = googleMapSnapshotComponent.getGoogleMapBitmap(mapRequest.tripHistoryItem, mapRequest.map)
                } while (true)
            } catch (e: CancellationException) {
                Logger.debug("AMC TripList receive channel cancelled: $e")
            } catch (e: Exception) {
                Logger.debug("AMC TripList receive channel failed: $e")
            }
        }
    }

    private fun updateBitmap(bitmap: Bitmap, position: Int) {
        // Skips writes that fall outside the current group. For example, position 3 in a group of
        // three items is ignored, while position 2 is updated. This matters when the group changed
        // after the request was sent.
        if (currentStep < tripGroups.size && position < tripGroups[currentStep].size) {
            tripGroups[currentStep][position] =
                tripGroups[currentStep][position].copy(bitmap = bitmap)
        }
    }

    private fun setItemFlag(flag: Boolean, position: Int) {
        // Uses the same bounds check as updateBitmap, so a failure reported for a position beyond
        // the current group is dropped.
        if (currentStep < tripGroups.size && position < tripGroups[currentStep].size) {
            tripGroups[currentStep][position] =
                tripGroups[currentStep][position].copy(hasBitmapFailed = flag)
        }
    }

    fun clearNavigationEvent() {
        navigationEventsSource.value = ViewEvent.ClearNavigation
    }

    private companion object
}
