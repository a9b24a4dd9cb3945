/*
 * Drives a trip-details map screen that steps through a list of drive ids taken from the saved
 * state. When the screen is released (onReleaseHook), updateNavButtons picks the button state for
 * the current position and emits LoadMap with that drive id. The host then calls onMapReady with
 * the id, which looks the trip up in the cached list, fills tripDetails, tripDetailsRouteInfo and
 * latLngBounds, and emits title, score board and route updates. Marker and event callbacks read
 * those fields, so they need a finished load first. Every output goes through LiveData setters, so
 * callers stay on the main thread.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel

import app.analytics.Analytics2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.base.domain.analytics.MotorConnectAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import com.talvario.sdk.types.MapScoredTrip
import com.talvario.sdk.types.MapUnscoredTrip
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.UserTransportationMode
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.driving.TravelMode
import app.insights2.TripListMapper
import app.insights2.TripRouteMapper
import app.insights2.TripSummaryMapper
import app.insights2.UnscopedTripRouteMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.google.android.gms.maps.model.Marker
import resources.R
import telematics.settings.DismissTripDetailsTutorialUseCase
import telematics.settings.GetEffectiveLabelUseCase
import telematics.settings.GetPendingDriveUseCase
import telematics.settings.GetScoredDriveUseCase
import telematics.settings.LoadTripListUseCase
import telematics.settings.ShouldShowTripDetailsTutorialUseCase
import telematics.settings.TransportationModeUpdater
import app.trip.RouteMapData
import app.trip.StarRatings
import app.trip.TripDetailsItem
import app.trip.TripDetailsRouteInfo
import app.trip.TripEventMarker

@Suppress("TooManyFunctions", "LongParameterList")
class TripDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val getScoredDriveUseCase: GetScoredDriveUseCase,
    private val getPendingDriveUseCase: GetPendingDriveUseCase,
    private val getCachedTripsUseCase: LoadTripListUseCase,
    private val setTransportationModeUseCase: TransportationModeUpdater,
    private val getTransportationModeUseCase: GetEffectiveLabelUseCase,
    private val tripRouteComponent: TripRouteMapper,
    private val unscoredTripRouteComponent: UnscopedTripRouteMapper,
    private val shouldShowTripDetailsTutorialUseCase: ShouldShowTripDetailsTutorialUseCase,
    private val dismissTripDetailsTutorialDialogUseCase: DismissTripDetailsTutorialUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val resourceResolverComponent: ResourceHelper,
    private val dynatraceRepository: Analytics2,
) : BaseViewModel() {
    /**
     * Read on first access, which happens while the class is constructed because tripIndex's
     * initializer goes through readTripPosition; a missing extra gives index 0.
     */
    private val tripPosition by lazy { savedStateHandle.get<Int>("trip_position_extra") ?: 0 }
    /**
     * Drive ids the screen pages through; tripIndex indexes into this list, and a missing extra
     * gives an empty list.
     */
    private val tripList by lazy { savedStateHandle.get<List<String>>("trip_list_extra") ?: emptyList() }

    /**
     * Each mutable holder below is exposed only as a read-only LiveData, so only this class posts
     * values.
     */
    private val mutableMapActions = MutableLiveData<MapAction>()
    val mapActions: LiveData<MapAction> = mutableMapActions

    private val mutableMapEvents = MutableLiveData<MapEvent2>()
    val mapEvents: LiveData<MapEvent2> get() = mutableMapEvents

    private val mutableNavigationEvents = MutableLiveData<NavigationEvent>()
    val navigationEvents: LiveData<NavigationEvent> = mutableNavigationEvents

    private val mutableNavButtonState = MutableLiveData<NavButtonState>()
    val navButtonState: LiveData<NavButtonState>
        get() = mutableNavButtonState

    /**
     * Set only when a scored trip's route is built; unscored routes are emitted but not stored
     * here.
     */
    private var routeMapData: RouteMapData? = null
    private var selectedTrip: ProcessedTripSummary? = null
    /**
     * These three are filled inside onMapReady only when a matching trip is found (bounds also
     * need a fetched drive); reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var latLngBounds: LatLngBounds
    private lateinit var tripDetails: TripDetailsItem
    private lateinit var tripDetailsRouteInfo: TripDetailsRouteInfo

    /**
     * Holds the most recent load started by onMapReady so onEnterHook can cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Set when the user picks a transportation mode, reported by navigateBack and cleared in
     * onReleaseHook.
     */
    private var tripUpdated = false
    private var trips = listOf<ProcessedTripSummary>()
    /**
     * Current position in the drive id list, moved by onNextEvent and onPreviousEvent.
     */
    private var tripIndex: Int = readTripPosition()

    /**
     * Trip states come from updateNavButtons and event states from updateNextEventState; both
     * write the same LiveData, so whichever ran last wins.
     */
    sealed class NavButtonState {
        object OnlyTrip : NavButtonState()
        object OnlyEvent : NavButtonState()
        object LastTrip : NavButtonState()
        object NextEventEnabled : NavButtonState()

        object FirstTrip : NavButtonState()
        object FirstEvent : NavButtonState()

        object MiddleTrip : NavButtonState()
        object MiddleEvent : NavButtonState()
    }

    sealed class MapAction {
        object DismissTutorial : MapAction()
        object CompleteTutorial : MapAction() // To Finish Tutorial
        data class ShowEventDetails(val marker: TripEventMarker) : MapAction()
        data class ShowInfoBottomSheet(val marker: TripEventMarker) : MapAction()
        object ShowTutorial : MapAction() // to show tutorial
        data class UpdateNextEvent(val eventIndex: Int) : MapAction() // next event update
        object HideScoreBoard : MapAction() // To hide score board
        data class UpdateScoreBoard(val starRatings: StarRatings) : MapAction() //To update score
        data class UpdateTitle(val tripDate: String) : MapAction() // To update date
        data class UpdateTripRouteInfo(val routeInfo: TripDetailsRouteInfo) : MapAction() // To update Route Data
    }

    /**
     * One-shot map commands consumed by the host map view.
     */
    sealed class MapEvent2 {
        object HideBottomSheet : MapEvent2()
        data class BackToTripView(val latLngBounds: LatLngBounds) : MapEvent2()
        data class CentreMap(val latLngBounds: LatLngBounds) : MapEvent2()
        data class LoadMap(val driveId: String) : MapEvent2()
        object ShowNoRouteError : MapEvent2()
        data class ShowDetails(val routeMapData: RouteMapData, val latLngBounds: LatLngBounds) : MapEvent2()
        data class MapTappedEvents(val eventType: Int, val starRating: Float) : MapEvent2()
    }

    sealed class NavigationEvent {
        object CloseScreen : NavigationEvent()
        data class HowDidYouTravelTransportModeClicked(val driveId: String) : NavigationEvent()
        data class NavigateBack(val updatedTrip: Boolean) : NavigationEvent()
        data class NavigateToHowDidYouTravel(val transportationType: TravelMode) : NavigationEvent()
    }

    /**
     * Case order matters: a one-item list must hit OnlyTrip before the last-index check, since
     * index 0 is then both first and last. With three ids, index 2 gives LastTrip, 0 gives
     * FirstTrip and 1 gives MiddleTrip, each also emitting LoadMap for that id.
     */
    private fun updateNavButtons() {
        when {
            readTripList().size == 1 -> {
                mutableNavButtonState.value = NavButtonState.OnlyTrip
                mutableMapEvents.value = MapEvent2.LoadMap(readTripList()[tripIndex]) // load map data
            }

            tripIndex == readTripList().lastIndex -> {
                mutableNavButtonState.value = NavButtonState.LastTrip
                mutableMapEvents.value = MapEvent2.LoadMap(readTripList()[tripIndex])
            }

            tripIndex == 0 -> {
                mutableNavButtonState.value = NavButtonState.FirstTrip
                mutableMapEvents.value = MapEvent2.LoadMap(readTripList()[tripIndex])
            }

            readTripList().getOrNull(tripIndex) != null -> {
                mutableNavButtonState.value = NavButtonState.MiddleTrip
                mutableMapEvents.value = MapEvent2.LoadMap(readTripList()[tripIndex])
            }

            // index outside the trip list: fall back to the first trip
            else -> {
                // Only the index is reset; no state or LoadMap is emitted until the next call.
                tripIndex = 0
            }
        }
    }

    /**
     * A null marker or one without an event type does nothing. Otherwise it emits the type's
     * colour resource with the rating that TripSummaryMapper derives from tripDetails, and opens
     * the event details.
     */
    private fun handleMarkerTapped(marker: TripEventMarker?, eventIndex: Int?, eventCount: Int?) {
        marker?.let { tripEventMarker ->
            val eventType = tripEventMarker.tripEventType ?: return
            val starRating = TripSummaryMapper.eventRating(eventType, tripDetails)

            mutableMapEvents.value = MapEvent2.MapTappedEvents(eventType = eventType.colorRes, starRating)
            mutableMapActions.value = MapAction.ShowEventDetails(tripEventMarker)
            updateNextEventState(eventIndex, eventCount)
            if (eventIndex != null && eventCount != null) {
                // Example: eventIndex 2 of eventCount 5 formats the label with 3 and 5, as the
                // index is zero-based; the label is written after ShowEventDetails was posted, on
                // the same marker object.
                tripEventMarker.eventNumber = resourceResolverComponent.getFormattedString(
                    R.string.trip_event_number,
                    eventIndex + 1,
                    eventCount,
                )
            }
        }
    }

    /**
     * With four events, index 0 gives FirstEvent, 3 gives NextEventEnabled because 3 + 1 equals
     * the count, and 1 or 2 give MiddleEvent; a count of 1 is checked first so a lone event is
     * OnlyEvent. If both arguments are null, the third check compares null with null and picks
     * NextEventEnabled.
     */
    private fun updateNextEventState(eventIndex: Int?, eventCount: Int?) {
        when {
            eventCount == 1 -> mutableNavButtonState.value = NavButtonState.OnlyEvent
            eventIndex == 0 -> mutableNavButtonState.value = NavButtonState.FirstEvent
            (eventIndex?.plus(1) == eventCount) -> mutableNavButtonState.value = NavButtonState.NextEventEnabled
            else -> mutableNavButtonState.value = NavButtonState.MiddleEvent
        }
    }

    /**
     * Tells the caller whether a transportation mode was changed during this visit.
     */
    fun navigateBack() {
        mutableNavigationEvents.value = NavigationEvent.NavigateBack(tripUpdated)
    }

    /**
     * Restores the whole-trip bounds and shows the score board only for trips where the user was
     * the driver.
     */
    fun onBackToTripView() {
        mutableMapEvents.value = MapEvent2.BackToTripView(latLngBounds)
        if (tripDetails.isDriver) {
            mutableMapActions.value = MapAction.UpdateScoreBoard(tripDetails.starRatings)
        } else {
            mutableMapActions.value = MapAction.HideScoreBoard
        }
    }

    fun onCentreMap() {
        mutableMapEvents.value = MapEvent2.CentreMap(latLngBounds)
    }

    fun onCloseScreen() {
        mutableNavigationEvents.value = NavigationEvent.CloseScreen
    }

    /**
     * The mode is saved against the drive id at the current index before the navigation event is
     * posted and the trip is marked as updated.
     */
    fun onTransportationModeSelected(transportationMode: UserTransportationMode) {
        setTransportationModeUseCase.setUserTransportationMode(
            readTripList()[tripIndex],
            transportationMode,
        )
        mutableNavigationEvents.value =
            NavigationEvent.HowDidYouTravelTransportModeClicked(readTripList()[tripIndex])
        tripUpdated = true
    }

    /**
     * Markers whose tag is not a TripEventMarker are ignored.
     */
    fun onMarkerClicked(marker: Marker) {
        (marker.tag as? TripEventMarker)?.let { eventMarker ->
            mutableMapActions.value = MapAction.ShowInfoBottomSheet(eventMarker)
        }
    }

    fun onMapReady(driveId: String) {
        loadJob =
            viewModelScope.launch {
                // Runs in viewModelScope, so the coroutine is cancelled with the view model; the
                // cached list replaces any earlier one.
                trips = getCachedTripsUseCase.getTripList()

                // If no cached trip has this drive id, nothing further is emitted.
                selectedTrip = trips.firstOrNull { it.driveId == driveId }
                selectedTrip?.apply {
                    mutableMapActions.value = MapAction.UpdateTitle(
                        tripDate = TripListMapper.formatTripDate(start.ts),
                    )

                    // The effective label is looked up once and passed to both mappers so details
                    // and route info use the same mode.
                    val mode = getTransportationModeUseCase.getEffectiveLabel(this)
                    tripDetails = TripSummaryMapper.buildTripDetails(this, mode)
                    tripDetailsRouteInfo = TripSummaryMapper.buildTripItem(this, mode)

                    mutableMapActions.value = MapAction.UpdateTripRouteInfo(tripDetailsRouteInfo)

                    if (tripDetails.isDriver) {
                        mutableMapActions.value = MapAction.UpdateScoreBoard(tripDetails.starRatings)
                    } else {
                        mutableMapActions.value = MapAction.HideScoreBoard
                    }

                    // Trips not yet processed are read from the pending source, processed ones
                    // from the scored source; a null result leaves the bounds unset and draws no
                    // route.
                    val trip =
                        if (!tripDetails.isProcessed) {
                            getPendingDriveUseCase.getPendingDrive(tripDetails.driveId)
                        } else {
                            getScoredDriveUseCase.getScoredDrive(tripDetails.driveId)
                        }

                    // The bounds span the bounding box's max and min corners, so the map can fit
                    // the whole route.
                    trip?.let { rawTrip ->
                        latLngBounds =
                            LatLngBounds
                                .Builder()
                                .include(LatLng(rawTrip.boundingBox.maxLat, rawTrip.boundingBox.maxLon))
                                .include(LatLng(rawTrip.boundingBox.minLat, rawTrip.boundingBox.minLon))
                                .build()

                        // Scored routes also get the summary, the driver flag and the analytics
                        // client; ShowDetails is posted only when the builder returns a route.
                        if (rawTrip is MapScoredTrip) {
                            routeMapData = tripRouteComponent.buildRoute(
                                this@apply,
                                rawTrip,
                                tripDetails.isDriver,
                                dynatraceRepository,
                            )?.also { routeData ->
                                mutableMapEvents.value = MapEvent2.ShowDetails(routeData, latLngBounds)
                            }
                        } else if (rawTrip is MapUnscoredTrip) {
                            // Unscored routes are built from the raw trip alone.
                            unscoredTripRouteComponent.buildRoute(rawTrip)?.also { routeData ->
                                mutableMapEvents.value = MapEvent2.ShowDetails(routeData, latLngBounds)
                            }
                        }
                    }
                }
            }
    }

    fun onMarkerSelected(marker: TripEventMarker?, eventIndex: Int?, eventCount: Int?) {
        handleMarkerTapped(marker, eventIndex, eventCount)
    }

    /**
     * Non-drivers always get ShowNoRouteError. For drivers, a null count does nothing and a count
     * below 1 hides the bottom sheet.
     */
    fun onEventMarkerSelected(marker: TripEventMarker?, eventIndex: Int?, eventCount: Int?) {
        if (tripDetails.isDriver) {
            eventCount?.let { count ->
                if (count >= 1) {
                    onMarkerSelected(marker, eventIndex, eventCount)
                } else {
                    mutableMapEvents.value = MapEvent2.HideBottomSheet
                }
            }
        } else {
            mutableMapEvents.value = MapEvent2.ShowNoRouteError
        }
    }

    /**
     * Moves to the next trip in the drive id list and reloads it; at the last index nothing
     * happens.
     */
    fun onNextEvent() {
        if (tripIndex < readTripList().lastIndex) {
            tripIndex++
            updateNavButtons()
        }
    }

    /**
     * Moves to the previous trip; at index 0 nothing happens.
     */
    fun onPreviousEvent() {
        if (tripIndex > 0) {
            tripIndex--
            updateNavButtons()
        }
    }

    /**
     * Called when the visible event changes, so the pager position and button state stay in step.
     */
    fun onEventIndexChanged(eventIndex: Int, eventCount: Int) {
        mutableMapActions.value = MapAction.UpdateNextEvent(eventIndex)
        updateNextEventState(eventIndex, eventCount)
    }

    /**
     * Needs tripDetailsRouteInfo from a finished load; the analytics event carries this class's
     * simple name.
     */
    fun onNavigateToHowDidYouTravel() {
        publishAnalyticsUseCase.publish(
            MotorConnectAnalyticsEvents.buildHowDidYouTravelPageAnalyticsEvent(TripDetailsViewModel::class.simpleName),
        )
        mutableNavigationEvents.value =
            NavigationEvent.NavigateToHowDidYouTravel(tripDetailsRouteInfo.transportationMode)
    }

    /**
     * Saves the dismissal through the use case, as onCompleteTutorial also does; the two differ
     * only in the action they emit.
     */
    fun onDismissTutorial() {
        dismissTripDetailsTutorialDialogUseCase.dismissTripDetailsTutorial()
        mutableMapActions.value = MapAction.DismissTutorial
    }

    fun onCompleteTutorial() {
        dismissTripDetailsTutorialDialogUseCase.dismissTripDetailsTutorial()
        mutableMapActions.value = MapAction.CompleteTutorial
    }

    /**
     * Cancels any trip load still running after the base hook runs.
     */
    override fun onEnterHook() {
        super.onEnterHook()
        loadJob?.cancel()
    }

    /**
     * Shows the tutorial only when the use case says so, logs the page view, then triggers LoadMap
     * for the current trip and clears the updated flag for this visit.
     */
    override fun onReleaseHook() {
        if (shouldShowTripDetailsTutorialUseCase.shouldShowTripDetailsTutorial()) {
            publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.TRIP_DETAILS_TUTORIAL_PAGE)
            mutableMapActions.value = MapAction.ShowTutorial
        }
        publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.TRIP_DETAILS_PAGE)
        updateNavButtons()
        tripUpdated = false
    }

    private fun readTripPosition(): Int = tripPosition

    private fun readTripList(): List<String> = tripList

    companion object
}
