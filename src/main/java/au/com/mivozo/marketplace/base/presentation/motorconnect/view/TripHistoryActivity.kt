/*
 * Shows the trip history list with a date-interval stepper, a transport-mode selector and
 * pull-to-refresh, all driven by LiveData from TripHistoryViewModel. onCreate builds the binding
 * and adapter and creates a lite-mode MapView in code. Each time the activity reaches STARTED, it
 * suspends until the GoogleMap is ready and sized, then starts the view model's bitmap job. The
 * adapter's upload-map callback passes the shared mapController into requestBitmap, so row map
 * images depend on that map having been obtained. Navigation events switch between the list and
 * the mode selector, open trip details, or finish the activity, and a result from details can
 * trigger a refresh.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import app.ui.dashboard.TripAdapter
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.TripHistoryViewModel
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.TripHistoryViewModel.StepState
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.TripHistoryViewModel.TripListState
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.TripHistoryViewModel.ViewEvent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import app.ui.binding.TelematicsScreenBinding
import app.driving.TravelMode
import app.listing.TripHistoryItem
import app.res.AppColors
import app.res.DimenRes2
import app.res.ResourceIds
import app.res.StringResources
import app.ui.util.getWindowBounds
import app.util.addBackCallback
import app.util.registerActivityResultLauncher
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TripHistoryActivity : TripHistoryActivityBase<TripHistoryViewModel>() {
    private lateinit var binding: TelematicsScreenBinding
    private lateinit var tripListAdapter: TripAdapter
    /**
     * Assigned only in onCreate, so touching it earlier throws
     * UninitializedPropertyAccessException; onDestroy relies on it being set.
     */
    lateinit var mapView: MapView
    /**
     * Stays null until getMapAsync delivers a map, and is reassigned each time the STARTED block
     * reruns; requestBitmap can receive null before the first delivery.
     */
    private var mapController: GoogleMap? = null
    /**
     * Holds only the most recent Job returned by receiveBitmaps; onDestroy cancels it.
     */
    private var job: Job? = null
    private val viewModel: TripHistoryViewModel by viewModels()

    /**
     * Hands the base class the same view model instance this activity observes.
     */
    override fun getBinding(): TripHistoryViewModel = viewModel
    /**
     * Registered as a property initializer, so registration happens before the activity starts. A
     * result with no data intent is ignored; a missing extra counts as false.
     */
    private val tripDetailsLauncher = registerActivityResultLauncher {
        it.data?.let { intent ->
            viewModel.refreshIfNeeded(intent.getBooleanExtra("updated_drive_bool", false))
        }
    }

    companion object {
        /**
         * An explicit intent with no extras; this screen reads nothing from its starting intent.
         */
        fun createIntent(context: Context): Intent = Intent(context, TripHistoryActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TelematicsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIndicator)
            setHomeActionContentDescription(StringResources.homeActionDescription)
            // The colour is resolved through ContextCompat. Zero elevation removes the bar's
            // shadow against the content below.
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@TripHistoryActivity, AppColors.actionBarBackground)))
            elevation = 0f
            title = getString(StringResources.tripHistoryTitle)
        }
        setupRecyclerView()
        // Lite mode with the toolbar and zoom controls turned off gives a static map; its
        // GoogleMap is what the adapter's row images are requested with.
        mapView =
            MapView(
                this,
                GoogleMapOptions().mapToolbarEnabled(false).zoomControlsEnabled(false).liteMode(true),
            )
        // The saved state must be forwarded here for the MapView to restore its own state.
        mapView.onCreate(savedInstanceState)

        // Read once in onCreate. A recreated activity whose view model already holds a trip list
        // state skips the map-loaded wait and loadTrips, because the view model from viewModels()
        // survives recreation and its LiveData replays the last state. On a fresh start or with a
        // new view model this stays false, so every return to STARTED loads the trips again.
        val mapInitialized = savedInstanceState != null && viewModel.tripListState.value != null
        lifecycleScope.launch {
            // The block is cancelled at STOPPED and rerun at STARTED, so the map is fetched again
            // and, unless mapInitialized, trips reload after every return to the foreground.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // suspendCoroutine turns the one-shot getMapAsync callback into a suspending call
                // whose value is the ready GoogleMap.
                mapController = suspendCoroutine { continuation ->
                    mapView.getMapAsync(
                        object : OnMapReadyCallback {
                            override fun onMapReady(mapController: GoogleMap) {
                                val windowBounds = windowManager.getWindowBounds()
                                // Width is the smaller of the max-width dimension and the window
                                // width, for example a 1000 px cap on a 1080 px window gives 1000,
                                // and on a 720 px window gives 720.
                                val width =
                                    minOf(
                                        resources.getDimensionPixelSize(DimenRes2.map_max_width),
                                        abs(windowBounds.width()),
                                    )
                                val height = resources.getDimensionPixelSize(DimenRes2.map_height)
                                // Measuring and laying out by hand with EXACTLY specs gives the
                                // view a concrete width by height size regardless of any parent
                                // layout pass.
                                mapView.measure(
                                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
                                )
                                mapView.layout(0, 0, width, height)
                                continuation.resume(mapController)
                            }
                        },
                    )
                }
                // Taken from the value captured in onCreate, so it does not change across reruns
                // of this block.
                if (!mapInitialized) {
                    // Wait until the map has loaded before loading the trips
                    mapController?.let { controller ->
                        suspendCoroutine<Unit> { continuation ->
                            controller.setOnMapLoadedCallback(
                                object : GoogleMap.OnMapLoadedCallback {
                                    override fun onMapLoaded() {
                                        continuation.resume(Unit)
                                    }
                                },
                            )
                        }
                    }
                    // Starts only after the map has loaded, and is skipped when restoring a
                    // recreated activity with existing state.
                    job = viewModel.receiveBitmaps()
                }
            }
        }
        // Back goes to the view model instead of finishing here; the activity finishes itself only
        // when navigationEvents emits ClearNavigation.
        addBackCallback {
            viewModel.clearNavigationEvent()
        }
        // Observers use this activity as owner, so they stop at destroy and receive the latest
        // values again after recreation.
        observeSessionEvents()
        setupMapControls()
        // Setup pull to refresh
        binding.swipeRefresh.setOnRefreshListener { viewModel.refreshTrips() }
    }

    /**
     * The reverse of showTripMap: it empties the mode selector before hiding it and brings the
     * list containers back.
     */
    private fun showContent() {
        binding.transportationModeSelector.hideAllModes()
        binding.transportationModeSelector.setVisibility(View.GONE)
        binding.linearLayout.setVisibility(View.VISIBLE)
        binding.frameLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Hides both list containers and shows the selector with the given mode.
     */
    private fun showTripMap(transportationMode: TravelMode) {
        binding.linearLayout.setVisibility(View.GONE)
        binding.frameLayout.setVisibility(View.GONE)
        binding.transportationModeSelector.setVisibility(View.VISIBLE)
        binding.transportationModeSelector.showMode(transportationMode)
    }

    /**
     * Used after a mode is picked from the selector: it restores the list and replaces its items.
     */
    private fun showTrips(trips: List<TripHistoryItem>) {
        showContent()
        tripListAdapter.submitTrips(trips)
    }

    private fun observeSessionEvents() {
        viewModel
            .navigationEvents
            .observe(this) {
                when (it) {
                    is ViewEvent.ClearNavigation -> finish()
                    is ViewEvent.NavigateToTripDetails -> launchTripDetails(it.driveIdList, it.position)
                    is ViewEvent.NavigateToHowDidYouTravel -> showTripMap(it.transportationMode)
                    is ViewEvent.ResetNavigation -> showContent()
                    is ViewEvent.HowDidYouTravelTransportModeClicked -> showTrips(it.tripList)
                }
            }
        viewModel
            .stepState
            .observe(this) {
                when (it) {
                    // LastStep and FirstStep each select one direction on the interval selector;
                    // MiddleStep enables both.
                    StepState.LastStep -> binding.dateIntervalSelector.setPreviousSelected()
                    StepState.FirstStep -> binding.dateIntervalSelector.setNextSelected()
                    StepState.MiddleStep -> binding.dateIntervalSelector.setBothEnabled()
                }
            }

        viewModel
            .stepIndex
            .observe(this) { binding.dateIntervalSelector.selectInterval(it) }
        // Every handled state stops the pull-to-refresh spinner. Any other state, including null,
        // leaves the views as they are.
        viewModel.tripListState.observe(this) { state ->
            when (state) {
                TripListState.Empty -> {
                    binding.transport.progressBar.visibility = View.GONE
                    binding.scrollView.visibility = View.GONE
                    binding.swipeRefresh.isRefreshing = false
                    binding.dateSelector.emptyView.visibility = View.VISIBLE
                }

                // Content and the empty view stay hidden while the progress bar shows.
                TripListState.Loading -> {
                    binding.transport.progressBar.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.GONE
                    binding.swipeRefresh.isRefreshing = false
                    binding.dateSelector.emptyView.visibility = View.GONE
                }

                is TripListState.Content -> {
                    // Items are submitted after the scroll view becomes visible.
                    binding.transport.progressBar.visibility = View.GONE
                    binding.dateSelector.emptyView.visibility = View.GONE
                    binding.swipeRefresh.isRefreshing = false
                    binding.scrollView.visibility = View.VISIBLE
                    tripListAdapter.submitTrips(state.tripList)
                }

                else -> {}
            }
        }
        viewModel
            .backEnabled
            .observe(this) {
                // The explicit true and false checks leave visibility unchanged when the value is
                // null.
                if (it == true) {
                    binding.textView.visibility = View.VISIBLE
                } else if (it == false) {
                    binding.textView.visibility = View.GONE
                }
            }
        // A second source of list items: whichever of tripMap or a Content state arrives last
        // decides what the adapter shows.
        viewModel
            .tripMap
            .observe(this) {
                tripListAdapter.submitTrips(it.tripList)
            }
    }

    private fun setupRecyclerView() {
        tripListAdapter = TripAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = tripListAdapter
        binding.recyclerView.setHasFixedSize(true)
        // Passes whatever mapController holds at call time, which may still be null if the map is
        // not ready.
        tripListAdapter.setOnUploadMapListener { tripHistoryItem, position ->
            viewModel.requestBitmap(
                mapController,
                tripHistoryItem,
                position,
            )
        }
        // Clicks go to the view model only; opening details happens through the
        // NavigateToTripDetails event.
        tripListAdapter.setOnTripItemClickListener { tripDriveIdList, driveId ->
            viewModel.onDriveSelected(
                tripDriveIdList,
                driveId,
            )
        }

        tripListAdapter.setOnTransportationModeIconClickListener { tripHistoryItem, position ->
            viewModel.onTripSelected(tripHistoryItem, position)
        }
    }

    override fun onDestroy() {
        // The bitmap job is cancelled before the MapView is destroyed and before super.onDestroy.
        job?.cancel()
        mapView.onDestroy()
        super.onDestroy()
    }

    private fun setupMapControls() {
        binding.dateIntervalSelector.setActionPreviousButton { viewModel.previousStep() }
        binding.dateIntervalSelector.setActionNextButton { viewModel.nextStep() }
        binding.transportationModeSelector.setVisibility(View.GONE)
        // A method reference, so the view model receives the selected mode directly.
        binding.transportationModeSelector.setOnTransportationModeClickedListener(viewModel::onTransportationModeSelected)
        binding.transportationModeSelector.setCloseButtonClickedListener {
            viewModel.resetNavigation()
        }
    }

    /**
     * The toolbar's up button takes the same path as back, through clearNavigationEvent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            viewModel.clearNavigationEvent()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    private fun launchTripDetails(
        driveIdList: List<String>,
        position: Int,
    ) {
        // Launching through tripDetailsLauncher sends the details screen's result to the refresh
        // check in that launcher's callback.
        tripDetailsLauncher.launch(
            TripDetailsActivity.createIntent(
                this,
                position,
                driveIdList,
            ),
        )
    }
}
