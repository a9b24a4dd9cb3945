/*
 * Renders a trip and score dashboard from MotorConnectViewModel's LiveData streams into one view
 * binding, and passes taps, menu clicks and permission checks back to the view model.
 * onViewCreated creates a lite-mode MapView before observeViewModel runs. Once the map is ready
 * and loaded, the fragment asks the view model for trip bitmaps, then registers observers for the
 * home, score summary, navigation, trip, badge and banner streams. The banner stream reuses one
 * summary card for many prompts, and each prompt attaches its own action. The binding exists only
 * between onCreateView and onDestroyView, so view work goes through a null-checked binding.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.MotorConnectViewModel
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.MotorConnectViewModel.BadgesEvent
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.MotorConnectViewModel.BannerEvent
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.MotorConnectViewModel.HomeState
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.MotorConnectViewModel.NavigationEvent
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.MotorConnectViewModel.TripState2
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.AchievementsActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.BadgeInfoSheet
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.MoreInfoActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.OnboardingActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.ScoredMotorConnectDialog
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.TrendsActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.TripDetailsActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.TripHistoryActivity
import app.ui.binding.MotorConnectBinding as DashboardBinding
import com.talvario.sdk.util.BatteryOptimizationUtils
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.deeplink2.openAppSettings
import deeplink.openInCustomTab
import app.deeplink2.openLocationSettings
import app.deeplink2.requestIgnoreBatteryOptimizations
import app.driving.TravelMode
import java.net.URI
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.listing.TripHistoryItem
import com.google.android.gms.maps.GoogleMap as MapController
import com.google.android.gms.maps.OnMapReadyCallback as MapInitListener
import profile.Banner
import profile.ScoreSummary
import res.R
import app.trip.BadgeItem
import app.ui.util.getWindowBounds
import app.ui.util.toSpanned as fromHtml2
import app.ui.util.getDrawableWithBounds

/**
 * Runs every screen update on the main thread through LiveData observers tied to
 * viewLifecycleOwner, so observers stop when the view is destroyed.
 */
class MotorConnectFragment : MotorConnectFragmentBase() {
    /**
     * Set in onCreateView and cleared in onDestroyView; callers use binding?. so events that
     * arrive with no view do nothing.
     */
    private var binding: DashboardBinding? = null
    /**
     * Lazy, so the system service is looked up on first use, which must happen while the fragment
     * is attached or requireContext throws.
     */
    private val windowManager: WindowManager by lazy {
        requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }
    /**
     * Holds the binding's toolbar after setupToolbar and is cleared with the view.
     */
    private var toolbar: Toolbar? = null
    private val viewModel: MotorConnectViewModel by viewModels()
    /**
     * Lazy lookup used only by isGpsEnabled, so the fragment must be attached the first time GPS
     * state is checked.
     */
    private val locationManager: LocationManager by lazy {
        requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Created in onViewCreated, before observeViewModel reads it; accessing it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapView: MapView
    /**
     * Null until the map finishes initialising inside the STARTED block; startTripSync does
     * nothing while it is null.
     */
    private var googleMap: MapController? = null

    /**
     * Registered as a property initialiser so registration happens before the fragment is created,
     * as the Activity Result API requires. The grant result is ignored here.
     */
    private val multiplePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // No-op
        }

    /**
     * Single-permission launcher for background location, activity recognition and Bluetooth
     * connect. Its result is ignored here too.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // No-op
        }

    /**
     * Job returned by viewModel.receiveBitmap. It is reassigned by each STARTED pass and by
     * startTripSync, and cancelled in onDestroy.
     */
    private var collectJob: Job? = null

    companion object {

        /**
         * Foreground location pair, requested together so the user can pick precise or approximate
         * access.
         */
        private val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        /**
         * Adds ACCESS_BACKGROUND_LOCATION, which exists only from API 29. Each read in this class
         * either sits behind an SDK_INT check or is inside a method annotated for API 29.
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        private val backgroundLocationPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
    }

    /**
     * Wires all view-model streams for the current view. The map pipeline runs in a coroutine that
     * restarts each time the view lifecycle reaches STARTED; the LiveData observers are registered
     * once per view.
     */
    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each time the view returns to STARTED, the block runs again: it waits for a fresh
            // map, waits for it to load, and starts a new bitmap job.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Suspends until getMapAsync delivers the controller, turning the callback into a
                // sequential step.
                googleMap = suspendCoroutine { continuation ->
                    mapView.getMapAsync(object : MapInitListener {
                        override fun onMapReady(mapController: MapController) {
                            // The MapView is built in code rather than inflated, so the map is
                            // sized here by an explicit measure and layout.
                            val windowSize =
                                windowManager.getWindowBounds()
                            // layout map size
                            val defaultMaxWidth =
                                resources.getDimensionPixelSize(R.dimen.map_max_width)
                            // Caps the map width at the smaller of the dimension resource and the
                            // window width. For example, a 600 px cap on a 1080 px window gives
                            // 600, and the same cap on a 480 px window gives 480.
                            val maxWidth = min(defaultMaxWidth, abs(windowSize.width()))
                            val defaultMapHeight =
                                resources.getDimensionPixelSize(R.dimen.map_height)
                            // measure the map with exact dimensions
                            mapView.measure(
                                View.MeasureSpec.makeMeasureSpec(
                                    maxWidth,
                                    View.MeasureSpec.EXACTLY
                                ),
                                View.MeasureSpec.makeMeasureSpec(
                                    defaultMapHeight,
                                    View.MeasureSpec.EXACTLY
                                )
                            )
                            // layout the map
                            mapView.layout(0, 0, maxWidth, defaultMapHeight)
                            // Resumes only after measure and layout, so the controller handed back
                            // belongs to a map with real dimensions.
                            continuation.resume(mapController)
                        }
                    })
                }
                // Waits a second time, for the map's tiles to finish loading, so receiveBitmap
                // starts with a fully drawn lite map.
                googleMap?.let { controller ->
                    suspendCoroutine { continuation ->
                        controller.setOnMapLoadedCallback(object : MapController.OnMapLoadedCallback {
                            override fun onMapLoaded() {
                                continuation.resume(Unit)
                            }
                        })
                    }
                }
                // Passes the loaded controller to the view model. The job it returns is kept so
                // onDestroy can cancel it.
                collectJob = googleMap?.let { viewModel.receiveBitmap(it) }
            }
        }

        // Dispatches screen-level states. Onboarded triggers the permission and settings check in
        // updateFlowState.
        viewModel.homeState().observe(viewLifecycleOwner) { state ->
            when (state) {
                // NewUser hides the title, summary and footer cards, shows the gauge row card and
                // clears the toolbar menu.
                HomeState.NewUser -> binding?.let { showPermissionDeniedState(it) }
                // OptedOut shows the footer card and hides the title and summary card.
                HomeState.OptedOut -> binding?.let { showPermissionGrantedState(it) }
                HomeState.OpenHowScored -> showScoredMotorConnectDialog()
                HomeState.Onboarded -> updateFlowState()
                HomeState.Refreshing -> stopRefreshing()
                // NoRecordedTrip only rewires the summary card's action, to the how-it-works
                // handler. Whatever text the card holds is left as it is.
                HomeState.NoRecordedTrip -> {
                    binding?.summaryBinding?.let {
                        it.primaryText?.setOnClickListener {
                            viewModel.onHowItWorksClicked()
                        }
                    }

                }

                // LoadError disables the achievements link and replaces the four badges with the
                // empty-state texts.
                HomeState.LoadError -> clearAchievementsSection()
            }
        }

        // Score summaries bind the gauge and info row. The footer and bottom texts show or hide
        // according to the summary's subtype.
        viewModel.getBannerState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is ScoreSummary.ScoreSummaryScored -> showErrorSummary(state)
                is ScoreSummary.ScoreSummaryUnscored -> showLoadedSummary(state)
            }
        }

        // Maps each navigation event to an activity launch, a custom tab or onboarding. Event
        // types with no branch are ignored.
        viewModel.navigationState.observe(viewLifecycleOwner) { navEvent ->
            when (navEvent) {
                is NavigationEvent.NavigateBack -> openMoreInfo()
                is NavigationEvent.ShowFaq -> openTripHistory()
                is NavigationEvent.ShowAllAchievements -> openAchievements(navEvent.badgeList.orEmpty())
                is NavigationEvent.ShowTrends -> openTrends(navEvent.hasScore)
                is NavigationEvent.CloseScreen -> openOnboarding()
                is NavigationEvent.NavigateToTripDetails -> {
                    // Passes the drive id list and the tapped position, so the details screen
                    // opens on that trip and can page through the rest.
                    openTripDetails(
                        navEvent.driveIdList,
                        navEvent.position
                    )
                }

                is NavigationEvent.NavigateToUrl -> openUri(navEvent.uri)
                is NavigationEvent.DismissScreen -> openOnboardingReplay()
                else -> {}
            }
        }

        // Chooses which trip card to show. NoTripState shows the detail row instead of the trip
        // card.
        viewModel.tripState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is TripState2.NoTripState -> showContent()
                is TripState2.LatestProcessedScoredTrip -> showRatedTrip(state.latestTrip)
                is TripState2.LatestUnprocessedTrip -> showLoadErrorState(state.latestTrip)
                is TripState2.LatestErrorTrip -> showErrorState(state.latestTrip)
                is TripState2.EmptyTripState -> startTripSync()
            }
        }

        // Binds or clears the home badges and shows or dismisses the badge bottom sheet; the sheet
        // is tracked by its fragment tag.
        viewModel.badgesState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is BadgesEvent.ShowHomePageBadges -> binding?.bindAchievementBadges(state.badges)
                is BadgesEvent.ShowBottomSheet -> {
                    showBadgeBottomSheet(
                        state.badge
                    )
                }

                is BadgesEvent.HideBadgeBottomSheet -> dismissBadgeBottomSheetFragment()
            }
        }

        // Banner and command events are registered after the other streams, on the same
        // viewLifecycleOwner.
        observeCommands()
    }

    /**
     * Starts another bitmap job for the current map. When the map is not ready yet, collectJob
     * becomes null.
     */
    private fun startTripSync() {
        collectJob = googleMap?.let { viewModel.receiveBitmap(it) }
    }

    /**
     * NewApi is suppressed because every call to an API-annotated helper below sits behind a
     * literal SDK_INT check.
     */
    @SuppressLint("NewApi")
    private fun observeCommands() {
        // Turns banner events into prompt cards, permission requests or settings screens. Event
        // types with no branch are ignored.
        viewModel.bannerState().observe(viewLifecycleOwner) { event ->
            when (event) {
                is BannerEvent.ShowScoreInfo -> binding?.showLocationPermissionPrompt()
                is BannerEvent.ShowScoreHigh -> binding?.showReviewPrompt()
                is BannerEvent.ShowScoreMid -> {
                    // The background-location prompt reads backgroundLocationPermissions, which
                    // needs API 29, so on older devices this event does nothing.
                    if (Build.VERSION.SDK_INT >= 29) {
                        // Shows the background-location prompt card. Its action reports the
                        // background-location permission state to the view model.
                        binding?.showBackgroundLocationPrompt()
                    }
                }

                is BannerEvent.ShowScoreLow -> binding?.showFineLocationPrompt()
                is BannerEvent.ShowScoreTop -> binding?.showStorePrompt()
                is BannerEvent.ShowScoreHidden -> {
                    // Activity recognition became a runtime permission at API 29, so older devices
                    // get no prompt for it.
                    if (Build.VERSION.SDK_INT >= 29) {
                        binding?.showActivityRecognitionPrompt()
                    }
                }
                is BannerEvent.HideLocationPrompt -> {
                    // Requests activity recognition directly, through the single-permission
                    // launcher.
                    if (Build.VERSION.SDK_INT >= 29) {
                        permissionLauncher.launch(Manifest.permission.ACTIVITY_RECOGNITION)
                    }
                }
                is BannerEvent.ShowTripPrompt -> binding?.showAppSettingsPrompt()
                is BannerEvent.ShowScoreBanner -> binding?.bindScoreSummary(event.banner)
                is BannerEvent.ShowHowItWorks -> {
                    // BLUETOOTH_CONNECT exists only from API 31, so the Bluetooth prompt is
                    // skipped below that level.
                    if (Build.VERSION.SDK_INT >= 31) {
                        binding?.showBluetoothConnectPrompt()
                    }
                }
                is BannerEvent.ShowLocationGranted -> {
                    // Opens this app's own system settings page, identified by its package name.
                    requireContext().openAppSettings(requireContext().packageName)
                }
                is BannerEvent.ShowLocationDenied -> {
                    // Requests BLUETOOTH_CONNECT at runtime, only on API 31 and later.
                    if (Build.VERSION.SDK_INT >= 31) {
                        permissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
                    }
                }
                is BannerEvent.ShowScorePromptA -> multiplePermissionLauncher.launch(
                    locationPermissions
                )
                is BannerEvent.ShowScorePromptC -> requireContext().requestIgnoreBatteryOptimizations()
                is BannerEvent.ShowPolicyAssociationBanner -> showStartTripCard()
                is BannerEvent.ShowPermissionPrompt -> {
                    // ACCESS_BACKGROUND_LOCATION exists only from API 29. On API 29 the array also
                    // carries fine and coarse, so one request covers all three. From API 30
                    // background location is requested on its own once fine and coarse are granted.
                    if (Build.VERSION.SDK_INT >= 30) {
                        // From API 30 the foreground pair must already be granted before
                        // background location can be requested on its own.
                        if (locationPermissions.hasAllPermissions()) {
                            permissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        } else {
                            multiplePermissionLauncher.launch(locationPermissions)
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        multiplePermissionLauncher.launch(
                            backgroundLocationPermissions
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Prompt whose action only asks the view model to hide the score banner.
     */
    private fun DashboardBinding.showLocationPermissionPrompt() {
        bindPromptCard(
            titleRes = R.string.location_prompt_title,
            descriptionRes = R.string.location_prompt_description,
            primaryActionRes = R.string.prompt_action_label
        )
        // Attached after bindPromptCard so this prompt's action replaces the listener left by any
        // earlier prompt on the shared card.
        summaryBinding.primaryText.setOnClickListener {
            viewModel.hideScoreBanner()
        }
    }

    /**
     * Must only be called on API 29 and later, because the action reads
     * backgroundLocationPermissions.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun DashboardBinding.showBackgroundLocationPrompt() {
        bindPromptCard(
            titleRes = R.string.background_location_prompt_title,
            descriptionRes = R.string.background_location_prompt_description,
            primaryActionRes = R.string.prompt_action_label
        )
        summaryBinding.primaryText.setOnClickListener {
            // Reports the background set together with whether any of its permissions is denied
            // with no rationale available, which the view model can treat as permanently denied.
            viewModel.onPermissionResult(
                backgroundLocationPermissions,
                backgroundLocationPermissions.anyPermissionPermanentlyDenied()
            )
        }
    }

    /**
     * Requires API 31, because BLUETOOTH_CONNECT is checked when the action is tapped.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private fun DashboardBinding.showBluetoothConnectPrompt() {
        bindPromptCard(
            titleRes = R.string.bluetooth_prompt_title,
            descriptionRes = R.string.bluetooth_prompt_description,
            primaryActionRes = R.string.prompt_action_label
        )
        summaryBinding.primaryText.setOnClickListener {
            // The denied flag is computed when the user taps, not when the card is shown, so it
            // reflects the current grant state.
            viewModel.onBackgroundLocationResult(
                isPermissionDenied(
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun DashboardBinding.showActivityRecognitionPrompt() {
        // Requires API 29, because ACTIVITY_RECOGNITION is checked when the action is tapped.
        bindPromptCard(
            titleRes = R.string.activity_prompt_title,
            descriptionRes = R.string.activity_prompt_description,
            primaryActionRes = R.string.prompt_action_label
        )
        summaryBinding.primaryText.setOnClickListener {
            viewModel.onLocationPermissionResult(
                isPermissionDenied(Manifest.permission.ACTIVITY_RECOGNITION)
            )
        }
    }

    /**
     * Same texts as showFineLocationPrompt, but the action opens the system location settings
     * instead of reporting a permission result.
     */
    private fun DashboardBinding.showAppSettingsPrompt() {
        bindPromptCard(
            titleRes = R.string.location_services_prompt_title,
            descriptionRes = R.string.location_services_prompt_description,
            primaryActionRes = R.string.location_services_action_label
        )
        summaryBinding.primaryText.setOnClickListener { requireContext().openLocationSettings() }
    }

    /**
     * Action reports the foreground pair and whether either permission is denied with no rationale
     * available.
     */
    private fun DashboardBinding.showFineLocationPrompt() {
        bindPromptCard(
            titleRes = R.string.location_services_prompt_title,
            descriptionRes = R.string.location_services_prompt_description,
            primaryActionRes = R.string.location_services_action_label
        )
        summaryBinding.primaryText.setOnClickListener {
            viewModel.onPermissionResult(
                locationPermissions,
                locationPermissions.anyPermissionPermanentlyDenied()
            )
        }
    }

    /**
     * Its action opens the app's settings page, the same as showStorePrompt.
     */
    private fun DashboardBinding.showReviewPrompt() {
        bindPromptCard(
            titleRes = R.string.review_prompt_title,
            descriptionRes = R.string.review_prompt_description,
            primaryActionRes = R.string.prompt_action_label
        )
        summaryBinding.primaryText.setOnClickListener {
            requireContext().openAppSettings(requireContext().packageName)
        }
    }

    private fun DashboardBinding.showStorePrompt() {
        bindPromptCard(
            titleRes = R.string.store_prompt_title,
            descriptionRes = R.string.store_prompt_description,
            primaryActionRes = R.string.prompt_action_label
        )
        summaryBinding.primaryText.setOnClickListener {
            requireContext().openAppSettings(requireContext().packageName)
        }
    }

    /**
     * Shared text binder for the summary card. It makes the card and its action visible, but
     * leaves the background colour and click listener to the caller.
     */
    private fun bindPromptCard(
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int,
        @StringRes primaryActionRes: Int
    ) {
        binding?.summaryBinding?.apply {
            card.isVisible = true
            tertiaryText.text = requireContext().getString(titleRes)
            // The description string is converted by toSpanned, so it may contain HTML markup that
            // is rendered as styled text.
            secondaryText.text = requireContext().getString(descriptionRes).fromHtml2()
            // Clears any accessibility override left by an earlier banner, so screen readers read
            // the rendered description.
            secondaryText.contentDescription = null
            primaryText.isVisible = true
            primaryText.text = requireContext().getString(primaryActionRes)
        }
    }

    /**
     * Binds a fixed start-trip card on the default background. Its action goes to onCloseClicked.
     */
    private fun showStartTripCard() {
        binding?.let {
            val summaryBinding = it.summaryBinding
            summaryBinding.card.visibility = View.VISIBLE
            summaryBinding.contentLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.banner_background_default
                )
            )
            summaryBinding.tertiaryText.text = requireContext().getString(R.string.start_trip_title)
            summaryBinding.secondaryText.text = requireContext().getString(R.string.start_trip_description)
            // Unlike bindPromptCard, this sets a separate spoken description instead of clearing
            // it.
            summaryBinding.secondaryText.contentDescription =
                requireContext().getString(R.string.start_trip_content_description)
            summaryBinding.primaryText.isVisible = true
            summaryBinding.primaryText.text =
                requireContext().getString(R.string.prompt_action_label)
            summaryBinding.primaryText.setOnClickListener {
                viewModel.onCloseClicked()
            }
        }
    }

    /**
     * Passes the banner's resource ids through. Its optional accessibility text and button may be
     * null.
     */
    private fun DashboardBinding.bindScoreSummary(banner: Banner) {
        bindOptionalPromptCard(
            title = banner.title,
            description = banner.description,
            contentDescription = banner.descriptionAccessibility,
            primaryAction = banner.button
        )
    }

    /**
     * Binds a banner on the highlight background. onResume resets the colour to the default each
     * time the fragment resumes.
     */
    private fun bindOptionalPromptCard(
        @StringRes title: Int,
        @StringRes description: Int,
        @StringRes contentDescription: Int?,
        @StringRes primaryAction: Int?
    ) {
        // Does not touch the action's click listener, so the action keeps whatever listener was
        // attached last.
        binding?.let { dashboardBinding ->
            dashboardBinding.summaryBinding.let { summaryBinding ->
                summaryBinding.card.visibility = View.VISIBLE
                summaryBinding.contentLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.banner_background_highlight
                    )
                )
                summaryBinding.tertiaryText.text = requireContext().getString(title)
                summaryBinding.secondaryText.text = requireContext().getString(description)
                // A null contentDescription leaves the previous value in place rather than
                // clearing it.
                contentDescription?.let { res ->
                    summaryBinding.secondaryText.contentDescription =
                        requireContext().getString(res)
                }
                // A null primaryAction hides the button with GONE, which removes it from layout.
                // For example, a banner with a button id shows it with that label; one without
                // collapses it.
                if (primaryAction != null) {
                    summaryBinding.primaryText.isVisible = true
                    summaryBinding.primaryText.text = requireContext().getString(primaryAction)
                } else {
                    summaryBinding.primaryText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the detail row and hides the trip card; showTripCard does the reverse.
     */
    private fun showContent() {
        binding?.let {
            it.detailRowBinding.container.visibility = View.VISIBLE
            it.actionRowBinding.card.visibility = View.GONE
        }
    }

    /**
     * Disables the achievements link: its listener is removed and it is greyed out. All four badge
     * slots are hidden and the empty-state texts are shown, which reverses bindAchievementBadges.
     */
    private fun clearAchievementsSection() {
        binding?.let {
            it.secondaryButton.setOnClickListener(null)
            it.secondaryButton.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.achievements_link_disabled)
            )
            it.headerBinding.firstBadge.visibility = View.GONE
            it.headerBinding.secondBadge.visibility = View.GONE
            it.headerBinding.thirdBadge.visibility = View.GONE
            it.headerBinding.fourthBadge.visibility = View.GONE
            it.headerBinding.emptyStateTitle.visibility = View.VISIBLE
            it.headerBinding.emptyStateMessage.visibility = View.VISIBLE
        }
    }

    /**
     * Hides footerText and shows bottomText, then binds the shared gauge fields.
     */
    private fun showLoadedSummary(state: ScoreSummary.ScoreSummaryUnscored) {
        binding?.let {
            it.footerText.visibility = View.GONE
            it.bottomText.visibility = View.VISIBLE
            bindSummaryFields(it, state)
        }
    }

    /**
     * Shows footerText with the summary's score display string and hides bottomText, then binds
     * the shared fields.
     */
    private fun showErrorSummary(state: ScoreSummary.ScoreSummaryScored) {
        binding?.let {
            it.footerText.isVisible = true
            it.bottomText.isVisible = false
            it.footerText.text = state.scoreDisplay
            bindSummaryFields(it, state)
        }
    }

    /**
     * Takes the base ScoreSummary type, so both subtypes bind the gauge and info row the same way.
     */
    private fun bindSummaryFields(binding: DashboardBinding, state: ScoreSummary) {
        binding.progressGauge.value = state.score
        binding.progressGauge.contentDescription = state.scoreContentDescription
        // setText is given the summary's distance and trips values directly.
        binding.infoRowBinding.subtitleText.setText(state.distance)
        binding.infoRowBinding.detailText.setText(state.trips)
        binding.infoRowBinding.divider.contentDescription = state.scoreBreakdownContentDescription
    }

    /**
     * Ends the pull-to-refresh spinner started by onRefreshHome.
     */
    private fun stopRefreshing() {
        binding?.refreshLayout?.isRefreshing = false
    }

    /**
     * Hides the summary card. updateFlowState calls it once every check passes.
     */
    private fun hideTripProgress() {
        binding?.let {
            it.summaryBinding.card.visibility = View.GONE
        }
    }

    /**
     * Trip card for a trip shown with the load-error title. Price, rating, details image and icon
     * are hidden, the map slot shows the placeholder, and the card cannot be tapped.
     */
    private fun showLoadErrorState(trip: TripHistoryItem) {
        showTripCard()
        binding?.let {
            with(it.actionRowBinding) {
                price.isVisible = false
                ratingBar.isVisible = false
                details.isVisible = false
                icon.isVisible = false
                badge.setImageResource(R.drawable.trip_map_placeholder)
                title.text = requireContext().getString(R.string.trip_load_error_title)
                footer.text = trip.tripDateTime
                subtitle.text = trip.tripDistanceInKms
                subtitle.setContentDescription(trip.tripDistanceContentDescription)
                // Clears any tap handler left by an earlier rated-trip binding on the same card.
                badge.setOnClickListener(null)
            }
        }
    }

    /**
     * Trip card for an errored trip, bound through bindTripSummaryCard.
     */
    private fun showErrorState(trip: TripHistoryItem) {
        showTripCard()
        bindTripSummaryCard(trip)
    }

    /**
     * Shows the summary title with a pending icon and the trip location, and no rating or details
     * image. Both tap targets are cleared so the trip cannot be opened.
     */
    private fun bindTripSummaryCard(trip: TripHistoryItem) {
        binding?.let {
            with(it.actionRowBinding) {

                badge.setImageResource(R.drawable.trip_map_placeholder)
                title.text = requireContext().getString(R.string.trip_summary_title)
                ratingBar.isVisible = false
                details.isVisible = false
                icon.isVisible = true
                icon.setImageResource(R.drawable.ic_trip_pending)
                footer.text = trip.tripDateTime
                subtitle.text = trip.tripDistanceInKms
                subtitle.contentDescription = trip.tripDistanceContentDescription
                price.isVisible = true
                price.text = trip.tripLocation
                badge.setOnClickListener(null)
                icon.setOnClickListener(null)
            }
        }
    }

    /**
     * Full card for a scored trip: rating, location, map image, mode icon, and taps on the map or
     * chevron that open the trip.
     */
    private fun showRatedTrip(trip: TripHistoryItem) {
        showTripCard()
        binding?.let {
            with(it.actionRowBinding) {
                ratingBar.isVisible = true
                // Uses passengerStarRating when the mode is DRIVER_NO_DISTRACTION and starRating
                // otherwise.
                ratingBar.rating =
                    if (trip.transportationMode == TravelMode.DRIVER_NO_DISTRACTION) {
                        trip.passengerStarRating
                    } else {
                        trip.starRating
                    }
                title.text = requireContext().resources.getText(R.string.rated_trip_text)
                // Reads the rating back from the bar and truncates it. For example, a rating of
                // 4.5 is read out as 4.
                title.contentDescription =
                    getString(
                        R.string.rated_trip_content_description,
                        ratingBar.rating.toInt().toString()
                    )

                price.isVisible = true
                price.text = trip.tripLocation

                // Without a bitmap the placeholder is set; the details image is always set.
                if (trip.bitmap == null) {
                    badge.setImageResource(R.drawable.trip_map_placeholder)
                } else {
                    badge.setImageBitmap(trip.bitmap)
                }
                // Uses Resources.getDrawable with the current theme, so themed attributes in the
                // mode icon resolve against this screen's theme.
                details.setImageDrawable(
                    requireContext().resources.getDrawable(
                        trip.transportationModeRes,
                        requireContext().theme
                    )
                )

                // The map image and the chevron both report the same trip to the view model.
                badge.setOnClickListener {
                    viewModel.onTripClicked(trip)
                }

                icon.setOnClickListener {
                    viewModel.onTripClicked(trip)
                }

                icon.isVisible = true
                icon.setImageResource(R.drawable.ic_trip_chevron)
                details.isVisible = true
                footer.text = trip.tripDateTime
                subtitle.text = trip.tripDistanceInKms
                subtitle.contentDescription = trip.tripDistanceContentDescription
            }
        }
    }

    /**
     * Shows the trip card and hides the detail row, the inverse of showContent. Each trip-card
     * binder calls it first.
     */
    private fun showTripCard() {
        binding?.let {
            it.detailRowBinding.container.visibility = View.GONE
            it.actionRowBinding.card.visibility = View.VISIBLE
        }
    }

    /**
     * Requires at least four badges: indices 0 to 3 are read directly, and a shorter list throws
     * IndexOutOfBoundsException. Slot order matches the indices sent by the badge click listeners
     * in setupClickListeners.
     */
    private fun DashboardBinding.bindAchievementBadges(badges: List<BadgeItem>): Drawable? {
        // Re-enables the achievements link that clearAchievementsSection disabled.
        secondaryButton.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.achievements_link_enabled)
        )
        secondaryButton.setOnClickListener {
            viewModel.onAchievementsClicked()
        }
        headerBinding.firstBadge.isVisible = true
        headerBinding.secondBadge.isVisible = true
        headerBinding.thirdBadge.isVisible = true
        headerBinding.fourthBadge.isVisible = true
        headerBinding.emptyStateTitle.isVisible = false
        headerBinding.emptyStateMessage.isVisible = false

        // Each badge's title is a string resource id and its image is drawn above the text.
        headerBinding.firstBadge.text = requireContext().getString(badges[0].title)
        // setCompoundDrawables uses the drawable's own bounds, so getDrawableWithBounds must size
        // it from the width and height dimensions first.
        headerBinding.firstBadge.setCompoundDrawables(
            null,
            getDrawableWithBounds(badges[0].image,
                requireContext(),
                R.dimen.badge_icon_width,
                R.dimen.badge_icon_height
            ),
            null,
            null
        )

        headerBinding.secondBadge.text = requireContext().getString(badges[1].title)
        headerBinding.secondBadge.setCompoundDrawables(
            null,
            getDrawableWithBounds(badges[1].image,
                requireContext(),
                R.dimen.badge_icon_width,
                R.dimen.badge_icon_height
            ),
            null,
            null
        )

        headerBinding.thirdBadge.text = requireContext().getString(badges[2].title)
        headerBinding.thirdBadge.setCompoundDrawables(
            null,
            getDrawableWithBounds(badges[2].image,
                requireContext(),
                R.dimen.badge_icon_width,
                R.dimen.badge_icon_height
            ),
            null,
            null
        )

        headerBinding.fourthBadge.text = requireContext().getString(badges[3].title)
        // The fourth drawable is also returned, though the observer discards the value.
        val fourthBadgeDrawable = getDrawableWithBounds(badges[3].image,
            requireContext(), R.dimen.badge_icon_width,
            R.dimen.badge_icon_height
        )
        headerBinding.fourthBadge.setCompoundDrawables(null, fourthBadgeDrawable, null, null)
        return fourthBadgeDrawable
    }

    /**
     * True if any permission is neither granted nor eligible for a rationale. This also holds for
     * a permission never requested, since Android reports no rationale before the first request.
     */
    private fun Array<String>.anyPermissionPermanentlyDenied(): Boolean {
        return any { permission ->
            ContextCompat.checkSelfPermission(
                requireContext(),
                permission
            ) != PackageManager.PERMISSION_GRANTED &&
                    !shouldShowRequestPermissionRationale(permission)
        }
    }

    /**
     * Single-permission form of the same test: not granted and no rationale to show.
     */
    private fun isPermissionDenied(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) != PackageManager.PERMISSION_GRANTED &&
                !shouldShowRequestPermissionRationale(permission)
    }

    /**
     * The binding is inflated without attaching to the container; the fragment manager adds the
     * returned root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        containerRoot: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DashboardBinding.inflate(inflater, containerRoot, false)
        return binding?.root
    }

    /**
     * The order matters: the map must exist before observeViewModel reads mapView, and the binding
     * must exist before the toolbar and click listeners are wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Notifies the view model before any observer is attached.
        viewModel.onReleaseHook()
        binding?.toolbar?.let { this.setupToolbar(it) }
        // Lite mode with zoom controls and the map toolbar disabled. The map is meant to be drawn
        // as a static image.
        val options = GoogleMapOptions()
            .zoomControlsEnabled(false)
            .mapToolbarEnabled(false)
            .liteMode(true)
        mapView = MapView(requireContext(), options)
        // Forwards the saved state so the MapView can restore itself. This must precede
        // getMapAsync in observeViewModel.
        mapView.onCreate(savedInstanceState)
        observeViewModel()
        setupClickListeners()
    }

    /**
     * Clears the menu before inflating it, so calling this again does not duplicate items. Every
     * item id goes to the view model, and returning true marks the click as handled.
     */
    private fun setupToolbar(toolbar: Toolbar) {
        this.toolbar = toolbar
        toolbar.menu?.clear()
        toolbar.inflateMenu(R.menu.motor_connect_menu)
        toolbar.setOnMenuItemClickListener { menuItem ->
            viewModel.onBadgeResult(menuItem.itemId)
            true
        }
    }

    /**
     * Wires static controls once per view. Badge slots send their index, 0 to 3.
     */
    private fun setupClickListeners() {
        binding?.let {

            it.toolbarIcon.setOnClickListener { viewModel.onHowScoredClicked() }
            it.trendsButton.setOnClickListener { viewModel.onTrendsClicked() }
            it.footerButton.setOnClickListener { viewModel.onScoreInfoClicked() }
            it.gaugeRowBinding.actionButton.setOnClickListener { viewModel.onBadgesDismissed() }
            it.footerBinding.actionButton.setOnClickListener { viewModel.onOptBackInClicked() }
            it.headerBinding.firstBadge.setOnClickListener { viewModel.onBadgeClicked(0) }
            it.headerBinding.secondBadge.setOnClickListener { viewModel.onBadgeClicked(1) }
            it.headerBinding.thirdBadge.setOnClickListener { viewModel.onBadgeClicked(2) }
            it.headerBinding.fourthBadge.setOnClickListener { viewModel.onBadgeClicked(3) }
            // Pull-to-refresh asks the view model to reload. The spinner stops when
            // HomeState.Refreshing arrives.
            it.refreshLayout.setOnRefreshListener {
                viewModel.onRefreshHome()
            }
        }
    }

    /**
     * Also clears the toolbar menu, removing the items setupToolbar added.
     */
    private fun showPermissionDeniedState(binding: DashboardBinding) {
        with(binding) {
            titleText.visibility = View.GONE
            summaryBinding.card.visibility = View.GONE
            footerBinding.card.visibility = View.GONE
            gaugeRowBinding.card.visibility = View.VISIBLE
            toolbar.menu.clear()
        }
    }

    /**
     * Also clears the toolbar menu, as the denied state does.
     */
    private fun showPermissionGrantedState(binding: DashboardBinding) {
        with(binding) {
            titleText.isVisible = false
            summaryBinding.card.isVisible = false
            footerBinding.card.isVisible = true
            toolbar.menu.clear()
        }
    }

    /**
     * The flag is passed on as the trends screen's showLimited value.
     */
    private fun openTrends(showLimited: Boolean) {
        startActivity(
            TrendsActivity.createIntent(
                requireContext(),
                showLimited
            )
        )
    }

    /**
     * Passes the badge list from the navigation event, or an empty list when the event carried
     * null.
     */
    private fun openAchievements(badges: List<BadgeItem>) {
        startActivity(
            AchievementsActivity.createIntent(
                requireContext(),
                badges
            )
        )
    }


    /**
     * Opens the URI in a custom tab from the current context.
     */
    private fun openUri(uri: URI) {
        requireContext().openInCustomTab(uri)
    }

    /**
     * Same onboarding screen as openOnboardingReplay, but started outside the insurance section.
     */
    private fun openOnboarding() {
        startActivity(
            OnboardingActivity.createIntent(
                requireContext(),
                startInsuranceSection = false
            )
        )
    }

    /**
     * Opens onboarding directly at the insurance section.
     */
    private fun openOnboardingReplay() {
        startActivity(
            OnboardingActivity.createIntent(
                requireContext(),
                startInsuranceSection = true
            )
        )
    }

    private fun openTripHistory() {
        startActivity(
            TripHistoryActivity.createIntent(
                requireContext()
            )
        )
    }

    /**
     * The starting index comes before the id list in createIntent's arguments.
     */
    private fun openTripDetails(trips: List<String>, initialTripIndex: Int) {
        val intent =
            TripDetailsActivity.createIntent(
                requireContext(),
                initialTripIndex,
                trips
            )
        startActivity(intent)
    }

    private fun openMoreInfo() {
        startActivity(
            MoreInfoActivity.createIntent(
                requireContext()
            )
        )
    }


    /**
     * Shown through childFragmentManager, so the dialog belongs to this fragment. Its FAQ link
     * reports back to the view model.
     */
    private fun showScoredMotorConnectDialog() {
        val dialog =
            ScoredMotorConnectDialog(
                context = requireContext(),
                onFaqClicked = { viewModel.onScoredFaqClicked() }
            )
        dialog.show(childFragmentManager, "ScoredMotorConnectDialog")
    }

    /**
     * The tag must match the one dismissBadgeBottomSheetFragment looks up. Closing the sheet calls
     * onAllBadgesShown.
     */
    private fun showBadgeBottomSheet(badge: BadgeItem) {
        val sheet = BadgeInfoSheet(badge) {
            viewModel.onAllBadgesShown()
        }
        sheet.show(childFragmentManager, "badge_bottom_sheet")
    }

    /**
     * Does nothing when no fragment holds the tag, or when the tagged fragment is not a
     * BottomSheetDialogFragment.
     */
    private fun dismissBadgeBottomSheetFragment() {
        val fragment = childFragmentManager.findFragmentByTag("badge_bottom_sheet")
        if (fragment is BottomSheetDialogFragment) {
            fragment.dismiss()
        }
    }

    /**
     * Checks the requirements in a fixed order and reports only the first one missing. Only when
     * all pass does it hide the summary card and request the score banner. For example, on API 33
     * with GPS on and location granted but BLUETOOTH_CONNECT missing, it calls showScoreMid.
     */
    private fun updateFlowState() {
        when {
            !isGpsEnabled() -> viewModel.showScoreHigh()
            // Missing location permissions are reported with the platform API level as the score
            // argument.
            !getRequiredLocationPermissions().hasAllPermissions() -> viewModel.onScoreChanged(
                score = Build.VERSION.SDK_INT
            )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT) -> viewModel.showScoreMid()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isPermissionGranted(Manifest.permission.ACTIVITY_RECOGNITION) -> viewModel.showScoreTop()
            // Compares with false, so a null result from the utility skips this branch and falls
            // through to the final branch.
            BatteryOptimizationUtils.getIsIgnoringBatteryOptimizations(requireContext()) == false -> viewModel.showScoreLow()
            else -> {
                hideTripProgress()
                viewModel.showScoreBanner()
                viewModel.onNoRecordedTrip()
            }
        }
    }

    // Background location is only requested from Android 10 on
    private fun getRequiredLocationPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) backgroundLocationPermissions else locationPermissions

    /**
     * Checks only the GPS provider; network location alone does not count as enabled.
     */
    private fun isGpsEnabled(): Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    /**
     * True only if every permission in the array is granted; an empty array counts as all granted.
     */
    private fun Array<String>.hasAllPermissions(): Boolean = all { isPermissionGranted(it) }

    /**
     * A plain grant check, unlike isPermissionDenied, which also considers the rationale.
     */
    private fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Resets the summary card to the default background before resuming, clearing the highlight
     * that bindOptionalPromptCard may have set.
     */
    override fun onResume() {
        binding?.summaryBinding?.contentLayout?.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.banner_background_default
            )
        )
        super.onResume()
        // Notifies the view model after the fragment has resumed.
        viewModel.onExitHook()
    }

    override fun onPause() {
        super.onPause()
        // Stops tracking in the view model whenever the fragment leaves the foreground.
        viewModel.stopTracking()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the toolbar and binding references with the view.
        toolbar = null
        binding = null
    }

    /**
     * The bitmap job can outlive the view, so it is cancelled when the fragment is destroyed.
     */
    override fun onDestroy() {
        collectJob?.cancel()
        super.onDestroy()
    }
}
