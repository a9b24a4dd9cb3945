/*
 * Shows one trip on a Google map and switches the panel below it between a route summary, a score
 * card, an event card and empty or sample states. Each switch is driven by four LiveData streams
 * from TripDetailsViewModel that onCreate observes. drawDetails suspends until the map is ready,
 * draws the route, adds event markers to a MarkerManager collection and fits the camera to the
 * trip. selectedMarker and selectedTrip hold the current event selection. Marker taps, map taps
 * and index changes update them and report the marker's index and the collection size back to the
 * view model, which answers with further actions.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import au.com.mivozo.marketplace.base.R
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.TripDetailsViewModel
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.collections.MarkerManager
import app.driving.TravelMode
import app.map.IconFactory
import app.ui.binding.TransportationModeScreenBinding
import app.ui.dashboard.MarkerInfoWindowAdapter
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.util.addBackCallback
import app.trip.RouteMapData
import app.trip.StarRatings
import app.trip.TripDetailsRouteInfo
import app.trip.TripEventMarker
import ui.image.setImageResourceTinted
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * getBinding hands the same activity-scoped view model to the base class, so this activity and its
 * base share one instance.
 */
class TripDetailsActivity : TripDetailsActivityBase<TripDetailsViewModel>() {
    private val viewModel: TripDetailsViewModel by viewModels()

    override fun getBinding(): TripDetailsViewModel = viewModel

    /**
     * Found by tag in onCreate; its GoogleMap is obtained only asynchronously, through awaitMap.
     */
    private lateinit var mapFragment: SupportMapFragment
    /**
     * Stays null until the first ShowDetails draw; requireGoogleMap throws while it is null,
     * whereas ?. callers simply skip their work.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Replaced by a new instance on every drawDetails call and used only to create the event
     * marker collection.
     */
    private var clusterManager: MarkerManager? = null
    /**
     * Holds only event markers; start and end markers go straight onto the map, so every index and
     * count sent to the view model covers events only.
     */
    private var clusterMarkers: MarkerManager.Collection? = null
    /**
     * The highlighted event marker; each method that replaces it first sets the old one back to
     * defaultMarkerIcon, so that only one marker looks selected.
     */
    private var selectedMarker: Marker? = null
    /**
     * The TripEventMarker read from selectedMarker's tag, kept so it can be passed to the view
     * model; null when there is no selection or the tag is another type.
     */
    private var selectedTrip: TripEventMarker? = null

    private lateinit var binding: TransportationModeScreenBinding
    /**
     * Re-read from the trip_map_padding dimension before every camera fit.
     */
    private var mapPadding: Int = 0

    /**
     * Lazy, so the bitmap is built once, after the activity can resolve resources, and shared by
     * every unselected event marker.
     */
    private val defaultMarkerIcon by lazy {
        IconFactory.iconFromResource(
            this,
            R.drawable.ic_trip_event_marker,
        )
    }
    /**
     * Same drawable as the default icon plus a 1.5f argument, so selection is shown by the icon's
     * size, not by a different image.
     */
    private val selectedMarkerIcon by lazy {
        IconFactory.iconFromResource(
            this,
            R.drawable.ic_trip_event_marker,
            1.5f,
        )
    }
    /**
     * Given only to markers of kind START_MARKER in addRouteMarkers.
     */
    private val startMarkerIcon by lazy {
        IconFactory.iconFromResource(
            this,
            R.drawable.ic_trip_start_marker,
        )
    }
    /**
     * Given only to markers of kind END_MARKER in addRouteMarkers.
     */
    private val endMarkerIcon by lazy {
        IconFactory.iconFromResource(
            this,
            R.drawable.ic_trip_end_marker,
        )
    }

    companion object {
        /**
         * Stores the position under trip_position_extra and the list under trip_list_extra; the
         * list is copied into an ArrayList because putStringArrayListExtra requires that type.
         */
        fun createIntent(context: Context, position: Int, driveList: List<String>) =
            Intent(context, TripDetailsActivity::class.java)
                .putExtra("trip_position_extra", position)
                .putStringArrayListExtra("trip_list_extra", ArrayList(driveList))
    }

    /**
     * The binding must be inflated and set as content before the toolbar and map fragment are
     * looked up, since both come from that layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransportationModeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.detailBinding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back_arrow)
            setHomeActionContentDescription(R.string.navigate_up_description)
            title = getString(R.string.trip_details_title)
        }
        // The layout must hold a SupportMapFragment under this tag; if it is missing or of another
        // type, this non-null cast throws.
        mapFragment = supportFragmentManager.findFragmentByTag(
            getString(R.string.trip_map_fragment_tag),
        ) as SupportMapFragment
        // Back does not finish directly; it asks the view model, and the screen closes only when
        // NavigateBack arrives and finishWithUpdate sets the result.
        addBackCallback { viewModel.navigateBack() }
        observeSessionEvents()
        setupListeners()
    }

    /**
     * Removes map overlays and event markers before base teardown; both calls do nothing if no
     * trip was ever drawn.
     */
    override fun onDestroy() {
        googleMap?.clear()
        clusterMarkers?.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow takes the same route through the view model as the back callback.
        return if (item.itemId == android.R.id.home) {
            viewModel.navigateBack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Each observer is tied to this activity's lifecycle; any subclass not matched falls through
     * to else and is ignored.
     */
    private fun observeSessionEvents() {
        // DismissTutorial and CompleteTutorial both just close the dialog here; any difference
        // between them is handled inside the view model.
        viewModel.mapActions.observe(this) { action ->
            when (action) {
                is TripDetailsViewModel.MapAction.ShowTutorial -> showTutorialDialog()
                is TripDetailsViewModel.MapAction.DismissTutorial -> dismissTutorialDialog()
                is TripDetailsViewModel.MapAction.CompleteTutorial -> dismissTutorialDialog()
                is TripDetailsViewModel.MapAction.UpdateTitle -> supportActionBar?.setTitle(action.tripDate)

                is TripDetailsViewModel.MapAction.UpdateScoreBoard -> showTripScores(action.starRatings)
                is TripDetailsViewModel.MapAction.HideScoreBoard -> showErrorState()
                is TripDetailsViewModel.MapAction.ShowEventDetails -> showMarkerInfoWindow(action.marker)
                is TripDetailsViewModel.MapAction.ShowInfoBottomSheet -> showTripInfoDialog(action.marker)
                is TripDetailsViewModel.MapAction.UpdateNextEvent -> selectTripAtIndex(action.eventIndex)
                is TripDetailsViewModel.MapAction.UpdateTripRouteInfo -> bindTripSummary(action.routeInfo)

                else -> Unit
            }
        }

        // HowDidYouTravelTransportModeClicked closes the mode selector and reloads the trip, so
        // the route is drawn again after a mode is picked.
        viewModel.navigationEvents.observe(this) { event ->
            when (event) {
                is TripDetailsViewModel.NavigationEvent.NavigateBack ->
                    finishWithUpdate(event.updatedTrip)
                is TripDetailsViewModel.NavigationEvent.NavigateToHowDidYouTravel -> {
                    showTransportationModeSelector(event.transportationType)
                }
                is TripDetailsViewModel.NavigationEvent.CloseScreen -> showDetailPanel()
                is TripDetailsViewModel.NavigationEvent.HowDidYouTravelTransportModeClicked ->
                    showErrorAndReload(event.driveId)
                else -> Unit
            }
        }

        // LoadMap clears the map and calls onMapReady; ShowDetails brings the route data and
        // bounds that drawDetails renders.
        viewModel.mapEvents.observe(this) { event ->
            when (event) {
                is TripDetailsViewModel.MapEvent2.LoadMap -> reloadWithTrip(event.driveId)
                is TripDetailsViewModel.MapEvent2.ShowDetails ->
                    drawDetails(event.routeMapData, event.latLngBounds)

                is TripDetailsViewModel.MapEvent2.CentreMap -> centreMap(event.latLngBounds)
                is TripDetailsViewModel.MapEvent2.BackToTripView -> showMapBounds(event.latLngBounds)
                is TripDetailsViewModel.MapEvent2.MapTappedEvents ->
                    showMultiTripDetails(event.eventType, event.starRating)
                is TripDetailsViewModel.MapEvent2.HideBottomSheet -> showSampleTripState()
                is TripDetailsViewModel.MapEvent2.ShowNoRouteError -> showEmptyTripState()
                else -> Unit
            }
        }

        // The four trip states set the chevrons' visibility; the four event states tint the two
        // event buttons, and disabling one also removes its listener until showMultiTripDetails
        // sets it again.
        viewModel.navButtonState.observe(this) { state ->
            when (state) {
                is TripDetailsViewModel.NavButtonState.FirstTrip -> showNextTripChevron()
                is TripDetailsViewModel.NavButtonState.LastTrip -> showPreviousTripChevron()
                is TripDetailsViewModel.NavButtonState.MiddleTrip -> showTripChevrons()
                is TripDetailsViewModel.NavButtonState.OnlyTrip -> hideTripChevrons()
                is TripDetailsViewModel.NavButtonState.NextEventEnabled -> disableFirstNavButton()
                is TripDetailsViewModel.NavButtonState.FirstEvent -> disableSecondNavButton()
                is TripDetailsViewModel.NavButtonState.MiddleEvent -> highlightNavButtons()
                is TripDetailsViewModel.NavButtonState.OnlyEvent -> resetNavButtons()
                else -> Unit
            }
        }
    }

    /**
     * Works like reloadWithTrip, but first switches from the mode selector back to the detail
     * panel.
     */
    private fun showErrorAndReload(driveId: String) {
        showDetailPanel()
        googleMap?.clear()
        clusterMarkers?.clear()
        viewModel.onMapReady(driveId)
    }

    /**
     * RESULT_OK is set either way; the caller learns from updated_drive_bool whether the trip
     * changed.
     */
    private fun finishWithUpdate(driveUpdated: Boolean) {
        val intent = Intent()
        intent.putExtra("updated_drive_bool", driveUpdated)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * drawDetails only adds polylines and markers, so clearing both here keeps the previous trip's
     * drawing from staying under the new one.
     */
    private fun reloadWithTrip(driveId: String) {
        googleMap?.clear()
        clusterMarkers?.clear()
        viewModel.onMapReady(driveId)
    }

    /**
     * hideAllModes runs before the selector is hidden; the selector and modeContainer are always
     * shown one at a time.
     */
    private fun showDetailPanel() {
        binding.modeSelector.hideAllModes()
        binding.modeSelector.visibility = View.GONE
        binding.modeContainer.visibility = View.VISIBLE
    }

    /**
     * Mirror of showDetailPanel: the container is hidden, then the selector is shown opened to the
     * trip's current mode.
     */
    private fun showTransportationModeSelector(transportationType: TravelMode) {
        binding.modeContainer.visibility = View.GONE
        binding.modeSelector.visibility = View.VISIBLE
        binding.modeSelector.showMode(transportationType)
    }

    /**
     * Uses the same tag as showTutorialDialog; the as? cast and ?. call make this do nothing when
     * no such dialog is showing.
     */
    private fun dismissTutorialDialog() {
        val dialog = supportFragmentManager
            .findFragmentByTag("TripDetailsTutorialDialog") as? DialogFragment
        dialog?.dismiss()
    }

    /**
     * Tints both buttons as enabled but leaves their listeners as showMultiTripDetails last set
     * them.
     */
    private fun highlightNavButtons() {
        binding.optionIconButton.setColorFilter(ContextCompat.getColor(this, R.color.nav_button_enabled))
        binding.closeButton.setColorFilter(ContextCompat.getColor(this, R.color.nav_button_enabled))
    }

    /**
     * Both chevrons are shown for a trip in the middle of the list.
     */
    private fun showTripChevrons() {
        binding.modeOptionBinding.secondaryButton.visibility = View.VISIBLE
        binding.modeOptionBinding.primaryButton.visibility = View.VISIBLE
    }

    /**
     * optionIconButton stays enabled; closeButton is greyed out and loses its listener, so its
     * taps are ignored.
     */
    private fun disableSecondNavButton() {
        binding.optionIconButton.setColorFilter(ContextCompat.getColor(this, R.color.nav_button_enabled))
        binding.closeButton.setColorFilter(ContextCompat.getColor(this, R.color.nav_button_disabled))
        binding.closeButton.setOnClickListener(null)
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden chevron's space, so the visible one does not
     * shift.
     */
    private fun showNextTripChevron() {
        binding.modeOptionBinding.primaryButton.visibility = View.INVISIBLE
        binding.modeOptionBinding.secondaryButton.visibility = View.VISIBLE
    }

    /**
     * The reverse of disableSecondNavButton: optionIconButton is greyed out and stops taking taps.
     */
    private fun disableFirstNavButton() {
        binding.optionIconButton.setColorFilter(ContextCompat.getColor(this, R.color.nav_button_disabled))
        binding.closeButton.setColorFilter(ContextCompat.getColor(this, R.color.nav_button_enabled))
        binding.optionIconButton.setOnClickListener(null)
    }

    /**
     * Mirror of showNextTripChevron, again using INVISIBLE to keep the layout stable.
     */
    private fun showPreviousTripChevron() {
        binding.modeOptionBinding.primaryButton.visibility = View.VISIBLE
        binding.modeOptionBinding.secondaryButton.visibility = View.INVISIBLE
    }

    private fun hideTripChevrons() {
        binding.modeOptionBinding.secondaryButton.visibility = View.INVISIBLE
        binding.modeOptionBinding.primaryButton.visibility = View.INVISIBLE
    }

    /**
     * With only one event, both buttons are greyed out and both lose their listeners.
     */
    private fun resetNavButtons() {
        binding.optionIconButton.setColorFilter(ContextCompat.getColor(this, R.color.nav_button_disabled))
        binding.closeButton.setColorFilter(ContextCompat.getColor(this, R.color.nav_button_disabled))
        binding.closeButton.setOnClickListener(null)
        binding.optionIconButton.setOnClickListener(null)
    }

    /**
     * Sets the selection to the first event marker in the collection's iteration order, or null if
     * there is no collection or it is empty.
     */
    private fun updateSelectedTrip() {
        selectedMarker = clusterMarkers?.markers?.firstOrNull()
        selectedTrip = selectedMarker?.tag as? TripEventMarker
    }

    /**
     * drawDetails calls this only after assigning googleMap; centreMap and showMultiTripDetails
     * throw if they run before the first draw.
     */
    private fun requireGoogleMap(): GoogleMap =
        googleMap ?: throw IllegalStateException("Trip Details map not initialised")

    /**
     * Order of work: wait for the map, draw polylines, add start and end markers, build the event
     * collection, select its first marker, attach tap listeners, fit the camera, then wait for the
     * map to report loaded.
     */
    private fun drawDetails(routeMapData: RouteMapData, latLngBounds: LatLngBounds) {
        lifecycleScope.launch {
            // The block runs once for each ShowDetails event.
            run {
                // Suspends until getMapAsync hands back the map; every requireGoogleMap call later
                // in this block depends on this assignment.
                googleMap = awaitMap()
                clusterManager = MarkerManager(googleMap)

                // The key of each route line entry is ignored; each point list in a set becomes
                // its own polyline, sharing the set's color, width and zIndex converted to Float.
                routeMapData.routeLines.forEach { (_, polyLineSet) ->
                    polyLineSet.lines.forEach { points ->
                        requireGoogleMap().addPolyline(
                            PolylineOptions()
                                .geodesic(true)
                                .addAll(points)
                                .color(polyLineSet.color)
                                .width(polyLineSet.width.toFloat())
                                .zIndex(polyLineSet.zIndex.toFloat())
                                .clickable(true)
                                .jointType(JointType.ROUND),
                        )
                    }
                }

                // Added straight to the map, outside clusterMarkers, so start and end markers
                // never count as selectable events.
                addRouteMarkers(routeMapData.startEndMarkers)

                // The info window adapter and info window click are set on the collection, so they
                // apply to event markers only; tapping an info window calls onMarkerClicked.
                clusterMarkers = clusterManager?.newCollection()?.apply {
                    addTripMarkers(this, routeMapData.eventMarkers)
                    setInfoWindowAdapter(MarkerInfoWindowAdapter(this@TripDetailsActivity))
                    setOnInfoWindowClickListener { clusterItem: Marker ->
                        viewModel.onMarkerClicked(clusterItem)
                    }
                }

                // The first event becomes the selection but keeps the default icon; it is not
                // enlarged until a tap or index change.
                updateSelectedTrip()
                clusterMarkers?.setOnMarkerClickListener(::onClusterMarkerSelected)

                // Map taps start out handled by onMapLocationPicked; showMapBounds later switches
                // them to onMapLocationTapped, and the empty, sample and event-card states turn
                // them off.
                requireGoogleMap().setOnMapClickListener(::onMapLocationPicked)

                // Initial map bounds
                val (width, height) = getMapSize()
                mapPadding = resources.getDimensionPixelSize(R.dimen.trip_map_padding)
                // The sized overload is used once the panel is measured; if either side is 0 or
                // less, the camera is fitted to the map view's own size. For example, 1080 by 600
                // with padding 48 fits the bounds inside a 1080 by 600 box, inset 48 px on each
                // side.
                if (width > 0 && height > 0) {
                    requireGoogleMap().moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            latLngBounds,
                            width,
                            height,
                            mapPadding,
                        ),
                    )
                } else {
                    requireGoogleMap().moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            latLngBounds,
                            mapPadding,
                        ),
                    )
                }
                // Resumes only when the map's loaded callback fires, which ends this coroutine.
                requireGoogleMap().awaitLayoutFinished()
            }
        }
    }

    /**
     * Only markers with a non-null tripEventType open the sheet; the type's name is used as the
     * fragment tag.
     */
    private fun showTripInfoDialog(marker: TripEventMarker) {
        marker.tripEventType?.let {
            TripMarkerDetailsSheet(marker).show(supportFragmentManager, it.name)
        }
    }

    /**
     * Sets the old marker back to default, then highlights the tapped one and reports its index
     * and the event count. Tapping the third of five markers sends index 2 and size 5.
     */
    private fun onClusterMarkerSelected(marker: Marker): Boolean {
        selectedMarker?.setIcon(defaultMarkerIcon)

        selectedMarker = marker
        selectedTrip = marker.tag as? TripEventMarker
        marker.setIcon(selectedMarkerIcon)

        val markers = clusterMarkers?.markers

        viewModel.onMarkerSelected(
            selectedTrip,
            markers?.indexOf(selectedMarker),
            markers?.size,
        )
        // Returning true consumes the tap, so the map does not run its own default marker-click
        // handling.
        return true
    }

    /**
     * A map tap does not change the selection; it re-enlarges the current marker and sends the
     * same index and size to onEventMarkerSelected.
     */
    private fun onMapLocationPicked(latLng: LatLng) {
        selectedMarker?.setIcon(selectedMarkerIcon)

        val markers = clusterMarkers?.markers

        viewModel.onEventMarkerSelected(
            selectedTrip,
            markers?.indexOf(selectedMarker),
            markers?.size,
        )
    }

    /**
     * An index outside the collection gives a null selection: index 5 with 5 markers highlights
     * nothing, and indexOf(null) reports -1.
     */
    private fun selectTripAtIndex(eventIndex: Int) {
        selectedMarker?.setIcon(defaultMarkerIcon)

        val markers = clusterMarkers?.markers
        selectedMarker = markers?.elementAtOrNull(eventIndex)
        selectedTrip = selectedMarker?.tag as? TripEventMarker
        selectedMarker?.setIcon(selectedMarkerIcon)

        val markersSize = markers?.size
        viewModel.onMarkerSelected(
            selectedTrip,
            markers?.indexOf(selectedMarker),
            markersSize,
        )
    }

    /**
     * Animates for 300 ms to zoom 15 on the event, then opens the info window of the marker whose
     * tag is that exact instance (===), so an equal but separate object will not match.
     */
    private fun showMarkerInfoWindow(selectedEventMarker: TripEventMarker) {
        lifecycleScope.launch {
            run {
                // If the animation is cancelled, animateCameraAwait cancels the coroutine, and no
                // info window opens.
                googleMap?.animateCameraAwait(
                    CameraUpdateFactory.newLatLngZoom(
                        selectedEventMarker.latlng,
                        15f,
                    ),
                    300,
                )
                clusterMarkers?.markers
                    ?.find { (it.tag as? TripEventMarker) === selectedEventMarker }
                    ?.showInfoWindow()
            }
        }
    }

    /**
     * Shows cardThree and the route content and hides the other cards and both buttons; each
     * rating bar gets one StarRatings field.
     */
    private fun showTripScores(
        starRatings: StarRatings,
    ) {
        binding.cardTwo.visibility = View.GONE
        binding.summaryCard.visibility = View.GONE
        binding.cardThree.visibility = View.VISIBLE
        binding.confirmButton.visibility = View.GONE
        binding.modeOptionBinding.contentLayout.visibility = View.VISIBLE
        binding.addButton.visibility = View.GONE

        binding.ratingSix.rating = starRatings.overall
        binding.ratingThree.rating = starRatings.acceleration
        binding.ratingOne.rating = starRatings.brake
        binding.ratingFour.rating = starRatings.phoneMotion
        binding.ratingEight.rating = starRatings.speeding
        binding.ratingSeven.rating = starRatings.turn

        // Each content description uses the rating truncated by toInt, so 3.7 is read out as 3.
        binding.labelSeven.contentDescription =
            getString(R.string.first_rating_description, starRatings.overall.toInt().toString())
        binding.labelThree.contentDescription =
            getString(R.string.third_rating_description, starRatings.acceleration.toInt().toString())
        binding.labelOne.contentDescription =
            getString(R.string.second_rating_description, starRatings.brake.toInt().toString())
        binding.labelFour.contentDescription =
            getString(R.string.sixth_rating_description, starRatings.phoneMotion.toInt().toString())
        binding.labelNine.contentDescription =
            getString(R.string.fifth_rating_description, starRatings.speeding.toInt().toString())
        binding.labelEight.contentDescription =
            getString(R.string.fourth_rating_description, starRatings.turn.toInt().toString())
    }

    /**
     * The two colors and the mode icon arrive as resource ids and are resolved here; the mode
     * label is the transportation mode's toString.
     */
    private fun bindTripSummary(
        tripDetailsRouteInfo: TripDetailsRouteInfo,
    ) {
        binding.modeOptionBinding.run {
            labelText.text = tripDetailsRouteInfo.startLocation
            titleText.text = tripDetailsRouteInfo.endLocation

            labelText.setTextColor(
                ContextCompat.getColor(
                    this@TripDetailsActivity,
                    tripDetailsRouteInfo.startLocationTextColor,
                ),
            )

            titleText.setTextColor(
                ContextCompat.getColor(
                    this@TripDetailsActivity,
                    tripDetailsRouteInfo.endLocationTextColor,
                ),
            )

            detailValueText.text = tripDetailsRouteInfo.tripDistance

            valueText.text = tripDetailsRouteInfo.startTime
            subtitleText.text = tripDetailsRouteInfo.endTime

            // Resolved with the activity's theme, so a themed drawable picks up the current
            // theme's attributes.
            arrowImage.setImageDrawable(
                resources.getDrawable(
                    tripDetailsRouteInfo.transportationModeRes,
                    theme,
                ),
            )

            detailTitleText.text = tripDetailsRouteInfo.transportationMode.toString()

            primaryCard.contentDescription = tripDetailsRouteInfo.contentDescription
        }
    }

    /**
     * Shown for ShowNoRouteError: the summary card with the no-route text and a 0 rating, the
     * route content hidden, and the add and confirm buttons visible.
     */
    private fun showEmptyTripState() {
        binding.cardTwo.visibility = View.GONE
        binding.summaryCard.visibility = View.VISIBLE
        binding.cardThree.visibility = View.GONE
        binding.confirmButton.visibility = View.VISIBLE
        binding.modeOptionBinding.contentLayout.visibility = View.GONE
        binding.addButton.visibility = View.VISIBLE
        binding.summaryLabel.text = getString(R.string.no_route_title)
        binding.labelTwo.text = getString(R.string.no_route_message)
        binding.ratingTwo.rating = 0f

        googleMap?.setOnMapClickListener(null) // disable map clicks
    }

    /**
     * Unlike the empty and sample states, this hides both buttons and leaves the route content's
     * visibility and the map tap listener unchanged.
     */
    private fun showErrorState() {
        binding.cardTwo.visibility = View.GONE
        binding.summaryCard.visibility = View.VISIBLE
        binding.cardThree.visibility = View.GONE
        binding.confirmButton.visibility = View.GONE
        binding.addButton.visibility = View.GONE
        binding.summaryLabel.text = getString(R.string.no_route_title)
        binding.labelTwo.text = getString(R.string.no_route_message)
        binding.ratingTwo.rating = 0f
    }

    /**
     * Shown for HideBottomSheet: the same layout as the empty state, but with sample text and a
     * full 5 rating.
     */
    private fun showSampleTripState() {
        binding.cardTwo.visibility = View.GONE
        binding.summaryCard.visibility = View.VISIBLE
        binding.cardThree.visibility = View.GONE
        binding.confirmButton.visibility = View.VISIBLE
        binding.modeOptionBinding.contentLayout.visibility = View.GONE
        binding.addButton.visibility = View.VISIBLE
        binding.summaryLabel.text = getString(R.string.sample_trip_title)
        binding.labelTwo.text = getString(R.string.sample_trip_message)
        binding.ratingTwo.rating = 5f

        googleMap?.setOnMapClickListener(null) // disable map clicks
    }

    /**
     * Each event marker carries its TripEventMarker as the tag; the selection code reads it back
     * with as?.
     */
    private fun addTripMarkers(clusterRenderer: MarkerManager.Collection, markers: List<TripEventMarker>) {
        markers.forEach {
            clusterRenderer
                .addMarker(
                    MarkerOptions()
                        .title(it.markerTitle)
                        .position(it.latlng)
                        .snippet(it.message)
                        .icon(defaultMarkerIcon),
                ).setTag(it)
        }
    }

    /**
     * Only START_MARKER and END_MARKER kinds get a custom icon; any other kind keeps the map's
     * default icon.
     */
    private fun addRouteMarkers(markers: List<TripEventMarker>) {
        markers.forEach {
            val marker = requireGoogleMap().addMarker(
                MarkerOptions()
                    .title(it.markerTitle)
                    .position(it.latlng)
                    .snippet(it.message)
                    .also { opt ->
                        when (it.markerIcon) {
                            TripEventMarker.MarkerKind.START_MARKER -> opt.icon(startMarkerIcon)
                            TripEventMarker.MarkerKind.END_MARKER -> opt.icon(endMarkerIcon)
                            else -> Unit
                        }
                    },
            )

            // addMarker can return null, so the tag is set only when a marker was created.
            marker?.tag = it
        }
    }

    /**
     * Returns from an event to the whole trip: it shows the route content, fits the camera,
     * removes the highlight and info window, reselects the first event and turns map taps back on.
     */
    private fun showMapBounds(latLngBounds: LatLngBounds) {
        binding.modeOptionBinding.contentLayout.visibility = View.VISIBLE
        centreMap(latLngBounds)
        selectedMarker?.setIcon(defaultMarkerIcon)
        selectedMarker?.hideInfoWindow()
        updateSelectedTrip()

        googleMap?.setOnMapClickListener(::onMapLocationTapped)
    }

    /**
     * Unlike onMapLocationPicked, this leaves the marker icons alone and only reports the current
     * selection.
     */
    private fun onMapLocationTapped(latLng: LatLng) {
        val markers = clusterMarkers?.markers
        viewModel.onEventMarkerSelected(
            selectedTrip,
            markers?.indexOf(selectedMarker),
            markers?.size,
        )
    }

    /**
     * Shows cardTwo with the event's title and rating, and turns off map taps; requireGoogleMap
     * throws if no trip has been drawn yet.
     */
    private fun showMultiTripDetails(titleRes: Int, starRatings: Float) {
        binding.cardTwo.visibility = View.VISIBLE
        binding.summaryCard.visibility = View.GONE
        binding.cardThree.visibility = View.GONE
        binding.confirmButton.visibility = View.VISIBLE
        binding.modeOptionBinding.contentLayout.visibility = View.GONE
        binding.addButton.visibility = View.VISIBLE
        binding.labelSix.text = getString(titleRes)
        binding.ratingFive.rating = starRatings

        requireGoogleMap().setOnMapClickListener(null)

        val markers = clusterMarkers?.markers
        // The position is shown counting from 1: selected index 2 of 5 displays 3 and 5, and an
        // unselected marker (index -1) displays 0.
        binding.labelFive.text = getString(
            R.string.trip_event_position,
            markers?.indexOf(selectedMarker)?.plus(1),
            markers?.size,
        )

        // navigate between trip events
        markers?.let {
            binding.optionIconButton.setOnClickListener {
                onPreviousMarkerClicked(markers)
            }
            binding.closeButton.setOnClickListener {
                onNextMarkerClicked(markers)
            }
        }
    }

    /**
     * Sends the selected index shifted by one, plus the count; the view model picks the new index
     * and returns it through UpdateNextEvent to selectTripAtIndex. At index 2 of 5 this sends 3,
     * and onNextMarkerClicked sends 1.
     */
    private fun onPreviousMarkerClicked(markers: Collection<Marker>) {
        viewModel.onEventIndexChanged(markers.indexOf(selectedMarker) + 1, markers.size)
    }

    private fun onNextMarkerClicked(markers: Collection<Marker>) {
        viewModel.onEventIndexChanged(markers.indexOf(selectedMarker) - 1, markers.size)
    }

    /**
     * Measures the visible map area for the camera fit. With a card laid out, the width is the
     * wider card's, and the height runs from the route content's bottom to the lower card's top,
     * minus spacing: a top of 1500, bottom of 400 and spacing of 32 give 1068.
     */
    private fun getMapSize(): Pair<Int, Int> {
        val spacing = resources.getDimensionPixelSize(R.dimen.trip_map_spacing)

        if (binding.cardTwo.height > 0 || binding.cardThree.height > 0) {
            val maxCardTop =
                maxOf(binding.cardTwo.top, binding.cardThree.top)
            return maxOf(binding.cardThree.width, binding.cardTwo.width) to
                maxCardTop - binding.modeOptionBinding.contentLayout.bottom - spacing
        }

        // With no card measured, the height is the fragment container's bottom minus the route
        // content's bottom, the vertical inset, the margin and the spacing; a result of 0 or less
        // makes callers use the unsized fit.
        return binding.modeOptionBinding.contentLayout.width to
            binding.fragmentContainer.bottom -
            binding.modeOptionBinding.contentLayout.bottom -
            resources.getDimensionPixelSize(R.dimen.trip_map_vertical_inset) -
            resources.getDimensionPixelSize(R.dimen.trip_map_vertical_margin) -
            spacing
    }

    private fun centreMap(latLngBounds: LatLngBounds) {
        // The size is measured once, before launch, and the camera animates once with it.
        val (width, height) = getMapSize()
        mapPadding = resources.getDimensionPixelSize(R.dimen.trip_map_padding)
        // The animation is awaited in lifecycleScope, so it is tied to this activity's lifecycle
        // and ends with a cancellation if the map cancels it.
        lifecycleScope.launch {
            run {
                if (width > 0 && height > 0) {
                    requireGoogleMap().animateCameraAwait(
                        CameraUpdateFactory.newLatLngBounds(
                            latLngBounds,
                            width,
                            height,
                            mapPadding,
                        ),
                        300,
                    )
                } else {
                    requireGoogleMap().animateCameraAwait(
                        CameraUpdateFactory.newLatLngBounds(latLngBounds, mapPadding),
                        300,
                    )
                }
            }
        }
    }

    private fun setupListeners() {
        // Each click only tells the view model; every visible change comes back through the
        // observed streams.
        binding.addButton.setOnClickListener { viewModel.onCentreMap() }
        binding.modeOptionBinding.primaryButton.setOnClickListener { viewModel.onPreviousEvent() }
        binding.modeOptionBinding.secondaryButton.setOnClickListener { viewModel.onNextEvent() }
        binding.confirmButton.setOnClickListener { viewModel.onBackToTripView() }
        binding.modeOptionBinding.detailsLayout.setOnClickListener { viewModel.onNavigateToHowDidYouTravel() }

        // The chosen mode goes to the view model, which answers with
        // HowDidYouTravelTransportModeClicked to close the selector and reload the trip.
        binding.modeSelector.setOnTransportationModeClickedListener { transportationMode ->
            viewModel.onTransportationModeSelected(transportationMode)
        }

        binding.modeSelector.setCloseButtonClickedListener {
            viewModel.onCloseScreen()
        }

        // Tint the trip chevrons.
        binding.modeOptionBinding.primaryButton
            .setImageResourceTinted(
                this,
                R.drawable.ic_chevron_left,
                R.color.trip_chevron_tint,
            )
        binding.modeOptionBinding.secondaryButton
            .setImageResourceTinted(
                this,
                R.drawable.ic_chevron_right,
                R.color.trip_chevron_tint,
            )
    }

    /**
     * The dialog gets the dismiss and complete callbacks and uses the tag that
     * dismissTutorialDialog looks up.
     */
    private fun showTutorialDialog() {
        val image = resources.getDrawable(
            R.drawable.img_trip_details_tutorial,
            theme,
        )

        DriverDialogFragment(
            { viewModel.onDismissTutorial() },
            { viewModel.onCompleteTutorial() },
            image,
        ).show(supportFragmentManager, "TripDetailsTutorialDialog")
    }

    /**
     * Turns the getMapAsync callback into a suspension that resumes with the map.
     */
    private suspend inline fun awaitMap(): GoogleMap = suspendCancellableCoroutine { cont ->
        mapFragment.getMapAsync { cont.resume(it) }
    }

    /**
     * onFinish resumes the caller; onCancel cancels the continuation, so the caller's code after
     * the await does not run.
     */
    private suspend inline fun GoogleMap.animateCameraAwait(cameraUpdate: CameraUpdate, duration: Int) =
        suspendCancellableCoroutine<Unit> { cont ->
            animateCamera(
                cameraUpdate,
                duration,
                object : GoogleMap.CancelableCallback {
                    override fun onCancel() {
                        cont.cancel()
                    }

                    override fun onFinish() {
                        cont.resume(Unit)
                    }
                },
            )
        }

    /**
     * Installs a map-loaded callback and resumes the caller once it fires.
     */
    private suspend inline fun GoogleMap.awaitLayoutFinished() = suspendCoroutine<Unit> { cont ->
        setOnMapLoadedCallback { cont.resume(Unit) }
    }
}
