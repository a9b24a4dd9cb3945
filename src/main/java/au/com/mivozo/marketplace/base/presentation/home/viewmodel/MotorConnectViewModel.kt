/*
 * Drives a trip-scoring home screen: it reads the onboarding state, builds a score banner from the
 * user summary, loads cached trips to find the latest completed one and its map snapshot, and
 * loads earned badges. When enabled, it checks policy association and eligible products to decide
 * whether a policy association banner replaces the score banner. The screen hooks share mutable
 * state (isVisible, scoreBanner, latestTrip, driveIds, the badge lists): onReleaseHook picks the
 * home state and subscribes to badges, onExitHook hides banners and reloads trips and score, and
 * showScoreBanner makes banners visible again. Results reach the UI through six LiveData streams.
 */
package au.com.mivozo.marketplace.base.presentation.home.viewmodel

import android.Manifest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import annotations.ObservedAnnotation
import app.banking.Policy
import app.banking.Product
import app.driving.AccountStatus
import app.driving.OnboardingState
import app.geo.buildScoreSummary
import app.geo.hasValidScore
import app.insights2.toBadgeItems
import app.insights2.topBadgeItems
import app.insights2.TripListMapper
import app.insurance.SortedInsuranceProducts
import app.links.AppUrl
import app.listing.TripHistoryItem
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.lifecycle.ObservableSubscriber
import app.lifecycle.SingleSubscriber
import logging.Logger
import com.google.android.gms.maps.GoogleMap
import app.res.ViewIds
import app.telemetry.MapSnapshotComponent
import app.telemetry.MapSnapshotComponent.MapSnapshotResult
import app.trip.BadgeItem
import au.com.mivozo.marketplace.base.domain.analytics.MotorConnectAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import app.insights.Badge
import app.insights.PolicyAssociation
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.action.ModelErrorComposite
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import profile.Banner
import profile.ScoreSummary
import java.net.URI
import telematics.settings.GetBadgesUseCase
import telematics.settings.GetEffectiveLabelUseCase
import telematics.settings.GetEncouragementBannerUseCase
import telematics.settings.GetOnboardingStateUseCase
import telematics.settings.GetPolicyAssociationUseCase
import telematics.settings.GetUserSummaryUseCase
import telematics.settings.HasRecordedTripUseCase
import telematics.settings.LoadTripListUseCase
import telematics.settings.PolicyAssociationBannerSetter
import telematics.settings.PullUserSummaryUseCase
import telematics.settings.RecordedTripSetter
import telematics.settings.ShowPolicyAssociationBannerUseCase

class MotorConnectViewModel(
    private val getOptedStateUseCase: GetOnboardingStateUseCase,
    private val resourceResolverComponent: ResourceHelper,
    private val refreshUserSummaryUseCase: PullUserSummaryUseCase,
    private val getUserScoreUseCase: GetUserSummaryUseCase,
    private val getCachedTripsUseCase: LoadTripListUseCase,
    private val getEncouragementBannerUseCase: GetEncouragementBannerUseCase,
    private val hasRecordedTripUseCase: HasRecordedTripUseCase,
    private val setRecordedTripUseCase: RecordedTripSetter,
    private val getTransportationModeUseCase: GetEffectiveLabelUseCase,
    private val googleMapSnapshotComponent: MapSnapshotComponent,
    private val getBadgesUseCase: GetBadgesUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val setPolicyAssociationBannerUseCase: PolicyAssociationBannerSetter,
    private val showPolicyAssociationBannerUseCase: ShowPolicyAssociationBannerUseCase,
    private val getInsuranceProductsUseCase: SortedInsuranceProducts,
    private val getPolicyAssociationUseCase: GetPolicyAssociationUseCase,
    private val configuration: AppConfig
) : BaseViewModel() {

    /**
     * Top badges shown on the home page, or null until badges load; onBadgeClicked indexes into
     * this list by position.
     */
    private var homeBadges: List<BadgeItem>? = null
    /**
     * Full converted badge list passed to ShowAllAchievements; it stays null until the first badge
     * result arrives.
     */
    private var allBadges: List<BadgeItem>? = null
    /**
     * Drive ids in reverse trip-list order, filled only by onExitHook; onTripClicked looks up
     * positions in this list.
     */
    private var driveIds = emptyList<String>()

    private var scoreBanner: ScoreSummary? = null
    /**
     * Set true only by showScoreBanner and false by onExitHook; banner events from refreshScore
     * and the eligible-policy callback are emitted only while it is true.
     */
    private var isVisible: Boolean = false

    /**
     * Holds the most recently launched trip-loading coroutine so that startTracking can cancel it.
     */
    private var refreshJob: Job? = null
    /**
     * Last completed trip. receiveBitmap mutates its bitmap and failure flag in place, and
     * updateLatestTrip turns it into a TripState2.
     */
    private var latestTrip: TripHistoryItem? = null

    private val homeStateLiveData = MutableLiveData<HomeState>()
    private val navigationEvents = SingleEventLiveData<NavigationEvent>()
    val navigationState: LiveData<NavigationEvent> = navigationEvents.asLiveData()
    private val scoreBannerLiveData = MutableLiveData<ScoreSummary>()
    private val latestTripLiveData = MutableLiveData<TripState2>()
    private val badgesLiveData = MutableLiveData<BadgesEvent>()
    private val bannerStateLiveData = MutableLiveData<BannerEvent>()

    /**
     * Routes each badge emission to onGetBadgesSuccess or onGetBadgesError.
     */
    @ObservedAnnotation private val badgesFlow = ObservableSubscriber(::onGetBadgesSuccess, ::onGetBadgesError)
    /**
     * Second step of the policy chain: subscribed only from onGetPolicyAssociationSuccess when the
     * association is not ACTIVE.
     */
    @ObservedAnnotation private val policyListFlow = SingleSubscriber(::onGetEligiblePolicyListSuccess, ::onGetEligiblePolicyListError)
    /**
     * First step of the policy chain, subscribed from onReleaseHook.
     */
    @ObservedAnnotation private val policyAssociationFlow = SingleSubscriber(::onGetPolicyAssociationSuccess, ::onGetPolicyAssociationError)

    /**
     * Both the full list and the top list are derived from the same earned badges, so the
     * achievements screen and the home row stay consistent.
     */
    private fun onGetBadgesSuccess(earnedBadges: List<Badge>) {
        allBadges = toBadgeItems(earnedBadges, resourceResolverComponent)
        val topBadges = topBadgeItems(earnedBadges, resourceResolverComponent)
        homeBadges = topBadges
        badgesLiveData.value = BadgesEvent.ShowHomePageBadges(topBadges)
    }

    // Shows the policy association banner when any policy has a bundled risk
    private fun onGetEligiblePolicyListSuccess(productList: ModelErrorComposite<List<Product>>) {
        // The safe cast drops any product that is not a Policy, so an empty or policy-free list
        // yields no banner.
        val policies = productList.model.mapNotNull { product ->
            product as? Policy
        }
        // For example, two policies where only the second has one bundled risk still give true.
        val hasBundledPolicies = policies.any { policy -> policy.risks.any { it.isBundled } }
        if (hasBundledPolicies) {
            // The flag is stored even while the screen is hidden. The banner event itself is
            // emitted only when isVisible is true.
            setPolicyAssociationBannerUseCase.setPolicyAssociationBanner(true)
            if (isVisible) {
                bannerStateLiveData.value = BannerEvent.ShowPolicyAssociationBanner
            }
        }
    }

    private fun onGetPolicyAssociationSuccess(policyAssociation: PolicyAssociation) {
        // Any association type other than ACTIVE starts the sorted-product lookup. ACTIVE ends the
        // chain with no banner change.
        if (policyAssociation.associationType != AccountStatus.ACTIVE) {
            policyListFlow.subscribe(getInsuranceProductsUseCase.sortedProducts)
        }
    }

    /**
     * Requests a summary pull and then reads the summary. Nothing is emitted if the read returns
     * null.
     */
    private fun refreshScore() {
        refreshUserSummaryUseCase.pullUserSummary()
        val userSummary = getUserScoreUseCase.getUserSummary()
        if (userSummary != null) {
            // When the score is valid, the recorded-trip flag is set to true. hasRecordedTrip is
            // queried again below instead of being reused.
            if (hasValidScore(userSummary, hasRecordedTripUseCase.hasRecordedTrip())) {
                setRecordedTripUseCase.setRecordedTrip(true)
            }
            scoreBanner = buildScoreSummary(
                userSummary,
                resourceResolverComponent,
                getEncouragementBannerUseCase.getEncouragementBanner(),
                hasRecordedTripUseCase.hasRecordedTrip()
            )
            if (scoreBanner != null) {
                // The policy banner wins only when the screen is visible, the stored flag is
                // exactly true and the config flag is on. A hidden screen gets no banner event,
                // but scoreBannerLiveData is still updated.
                if (isVisible && showPolicyAssociationBannerUseCase.showPolicyAssociationBanner() == true && configuration.adrPolicySelectionFlag) {
                    bannerStateLiveData.value = BannerEvent.ShowPolicyAssociationBanner
                } else if (isVisible) {
                    // The !! relies on the null check just above, because scoreBanner is a mutable
                    // property and cannot be smart-cast.
                    bannerStateLiveData.value = BannerEvent.ShowScoreBanner(banner = scoreBanner!!.banner)
                }
                scoreBannerLiveData.value = scoreBanner
            }
        }
    }

    /**
     * Precedence is failed bitmap first, then processed, then unprocessed. For example, a
     * processed trip whose snapshot failed becomes LatestErrorTrip. A null latestTrip gives
     * NoTripState.
     */
    private fun updateLatestTrip() {
        latestTrip?.let {
            latestTripLiveData.value = when {
                it.hasBitmapFailed -> TripState2.LatestErrorTrip(it)
                it.isProcessed -> TripState2.LatestProcessedScoredTrip(it)
                else -> TripState2.LatestUnprocessedTrip(it)
            }
        } ?: run { latestTripLiveData.value = TripState2.NoTripState }
    }

    /**
     * Only ONBOARDED changes the home state. Any other state leaves the current value untouched.
     */
    private fun checkOnboarded() {
        when (getOptedStateUseCase.getOnboardingState()) {
            OnboardingState.ONBOARDED -> homeStateLiveData.value = HomeState.Onboarded
            else -> return
        }
    }

    /**
     * A denial is split by whether background location was among the requested permissions.
     */
    fun onPermissionResult(permissions: Array<String>, granted: Boolean) {
        if (granted) {
            bannerStateLiveData.value = BannerEvent.ShowLocationGranted
        } else {
            if (permissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                bannerStateLiveData.value = BannerEvent.ShowPermissionPrompt
            } else {
                bannerStateLiveData.value = BannerEvent.ShowScorePromptA
            }
        }
    }

    fun onBackgroundLocationResult(granted: Boolean) {
        if (granted) {
            bannerStateLiveData.value = BannerEvent.ShowLocationGranted
        } else {
            bannerStateLiveData.value = BannerEvent.ShowLocationDenied
        }
    }

    fun onHowScoredClicked() {
        publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.HOW_YOU_ARE_SCORED_MODAL_PAGE)
        homeStateLiveData.value = HomeState.OpenHowScored
    }

    fun onTripClicked(trip: TripHistoryItem) {
        // indexOf gives -1 when the drive id is absent, for example before onExitHook has filled
        // driveIds, and that -1 is passed on unchanged.
        val position = driveIds.indexOf(trip.driveId)
        navigationEvents.value = NavigationEvent.NavigateToTripDetails(driveIds, position)
    }

    /**
     * position must be a valid index into homeBadges. If homeBadges is null, no analytics are sent
     * and null is posted to the badge stream.
     */
    fun onBadgeClicked(position: Int) {
        homeBadges?.let { badgesList ->
            publishAnalyticsUseCase.publish(
                MotorConnectAnalyticsEvents.buildBadgesAnalyticsEvent(
                    badgesList[position].analyticsTag,
                    MotorConnectViewModel::class.simpleName
                )
            )
        }
        val badge = if (homeBadges != null) BadgesEvent.ShowBottomSheet(homeBadges!![position]) else null
        badgesLiveData.value = badge
    }

    fun onOptBackInClicked() {
        navigationEvents.value = NavigationEvent.CloseScreen
        publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.OPT_BACK_IN_CLICK_EVENT)
    }

    /**
     * For onboarded users, this reloads the score, trips and badges. The trip coroutine updates
     * latestTrip but posts EmptyTripState rather than calling updateLatestTrip, and driveIds is
     * not refreshed here.
     */
    fun onRefreshHome() {
        if (getOptedStateUseCase.getOnboardingState() == OnboardingState.ONBOARDED) {
            refreshScore()
            // This replaces the stored job reference, so startTracking cancels only the most
            // recent launch.
            refreshJob = viewModelScope.launch {
                val trips = getCachedTripsUseCase.getTripList()
                latestTrip = TripListMapper.findLastCompletedTrip(trips, getTransportationModeUseCase)
                latestTripLiveData.value = TripState2.EmptyTripState
            }
            badgesFlow.subscribe(getBadgesUseCase.getBadges())
        } else {
            // Users who are not onboarded only get the Refreshing state.
            homeStateLiveData.value = HomeState.Refreshing
        }
    }

    fun onScoredFaqClicked() {
        publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.HOW_YOU_ARE_SCORED_MODAL_CLICK_EVENT)
        navigationEvents.value = NavigationEvent.NavigateToUrl(AppUrl.MOTOR_CONNECT_FAQ_URL.toUri())
    }

    /**
     * Marks the screen visible. A stored flag of null or false falls through to the cached score
     * banner. Unlike refreshScore, this path does not check the config flag.
     */
    fun showScoreBanner() {
        isVisible = true
        if (showPolicyAssociationBannerUseCase.showPolicyAssociationBanner() == true) {
            bannerStateLiveData.value = BannerEvent.ShowPolicyAssociationBanner
        } else {
            scoreBanner?.let {
                bannerStateLiveData.value = BannerEvent.ShowScoreBanner(it.banner)
            }
        }
    }

    fun onLocationPermissionResult(granted: Boolean) {
        if (granted) {
            bannerStateLiveData.value = BannerEvent.ShowLocationGranted
        } else {
            bannerStateLiveData.value = BannerEvent.HideLocationPrompt
        }
    }

    /**
     * Hides banners, then for onboarded users reloads trips, score and badges. subscribeIfNeeded
     * is used here, whereas onReleaseHook always subscribes again.
     */
    override fun onExitHook() {
        super.onExitHook()
        isVisible = false
        checkOnboarded()
        if (getOptedStateUseCase.getOnboardingState() == OnboardingState.ONBOARDED) {
            refreshJob = viewModelScope.launch {
                val trips = getCachedTripsUseCase.getTripList()
                // For example, trips with ids a, b, c give driveIds c, b, a.
                driveIds = trips.map { it.driveId }.reversed().toMutableList()
                latestTrip = TripListMapper.findLastCompletedTrip(trips, getTransportationModeUseCase)
                updateLatestTrip()
            }
            refreshScore()
            badgesFlow.subscribeIfNeeded()
        }
    }

    /**
     * Maps the onboarding state to the home state and its analytics page. Any state other than
     * NEW_USER or OPTED_OUT is treated as onboarded.
     */
    override fun onReleaseHook() {
        when (getOptedStateUseCase.getOnboardingState()) {
            OnboardingState.NEW_USER -> {
                homeStateLiveData.value = HomeState.NewUser
            }
            OnboardingState.OPTED_OUT -> {
                homeStateLiveData.value = HomeState.OptedOut
                publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.OPT_BACK_IN_PAGE)
            }
            else -> {
                homeStateLiveData.value = HomeState.Onboarded
                publishAnalyticsUseCase.publish(MotorConnectAnalyticsEvents.HOME_PAGE)
                // The association lookup starts only while the stored banner value is null and the
                // config flag is on, so an existing true or false decision skips it.
                if (showPolicyAssociationBannerUseCase.showPolicyAssociationBanner() == null &&
                    configuration.adrPolicySelectionFlag) {
                    policyAssociationFlow.subscribe(getPolicyAssociationUseCase.getPolicyAssociation())
                }
            }
        }
        // Badges are subscribed for every onboarding state, including new and opted-out users.
        badgesFlow.subscribe(getBadgesUseCase.getBadges())
    }

    override fun startTracking() {
        super.startTracking()
        // Stops an in-flight trip load so it cannot post trip state afterwards.
        refreshJob?.cancel()
    }

    /**
     * Worked values: 45 gives ShowScoreTop, 30 gives ShowScoreHigh, 29 gives ShowScoreMid, and 28
     * or any negative score gives ShowScoreLow.
     */
    fun onScoreChanged(score: Int) {
        when {
            score >= 31 -> bannerStateLiveData.value = BannerEvent.ShowScoreTop
            score == 30 -> bannerStateLiveData.value = BannerEvent.ShowScoreHigh
            score == 29 -> bannerStateLiveData.value = BannerEvent.ShowScoreMid
            else -> bannerStateLiveData.value = BannerEvent.ShowScoreLow
        }
    }

    override fun onCleared() {
        super.onCleared()
        refreshJob = null
    }

    fun onNoRecordedTrip() {
        // Emits NoRecordedTrip only while the recorded-trip flag is false.
        if (!hasRecordedTripUseCase.hasRecordedTrip()) {
            homeStateLiveData.value = HomeState.NoRecordedTrip
        }
    }

    /**
     * Badge failures surface as LoadError on the home state.
     */
    private fun onGetBadgesError(throwable: Throwable) {
        homeStateLiveData.value = HomeState.LoadError
    }

    /**
     * Policy-chain failures are only logged and leave the banner state unchanged.
     */
    private fun onGetEligiblePolicyListError(throwable: Throwable) {
        Logger.logError(throwable)
    }

    private fun onGetPolicyAssociationError(throwable: Throwable) {
        Logger.logError(throwable)
    }

    fun getBannerState(): LiveData<ScoreSummary> = scoreBannerLiveData
    fun onAllBadgesShown() {
        badgesLiveData.value = BadgesEvent.HideBadgeBottomSheet
    }

    fun onBadgesDismissed() {
        navigationEvents.value = NavigationEvent.CloseScreen
    }

    /**
     * Any request code other than the coarse-location one is ignored.
     */
    fun onBadgeResult(requestCode: Int) {
        if (requestCode == ViewIds.REQUEST_CODE_REQUEST_PERMISSION_COARSE_LOCATION) {
            navigationEvents.value = NavigationEvent.NavigateBack
        }
    }

    fun onAchievementsClicked() {
        // allBadges can be null here if badges have not loaded yet.
        navigationEvents.value = NavigationEvent.ShowAllAchievements(allBadges)
    }

    fun onTrendsClicked() {
        navigationEvents.value = NavigationEvent.ShowFaq
    }

    fun onScoreInfoClicked() {
        // Reads the current score banner value. Null or any non-scored summary gives hasScore
        // false.
        navigationEvents.value =
            NavigationEvent.ShowTrends(getBannerState().value is ScoreSummary.ScoreSummaryScored)
    }

    fun onHowItWorksClicked() {
        navigationEvents.value =
            NavigationEvent.NavigateToUrl(uri = AppUrl.MOTOR_CONNECT_TRIP_HOW_IT_WORKS.toUri())
    }

    fun onCloseClicked() {
        navigationEvents.value = NavigationEvent.DismissScreen
    }

    /**
     * Runs on viewModelScope, so it is cancelled with the ViewModel. Both snapshot outcomes write
     * into latestTrip and re-emit trip state, and Refreshing is posted whether or not a trip
     * exists.
     */
    fun receiveBitmap(controller: GoogleMap) = viewModelScope.launch {
        latestTrip?.also {
            when (val bitmap = googleMapSnapshotComponent.getGoogleMapBitmap(it, controller)) {
                is MapSnapshotResult.Success -> {
                    it.bitmap = bitmap.bitmap
                    updateLatestTrip()
                }
                is MapSnapshotResult.Failure -> {
                    it.hasBitmapFailed = bitmap.hasBitmapFailedToLoad
                    updateLatestTrip()
                }
            }
            homeStateLiveData.value = HomeState.Refreshing
        } ?: run {
            homeStateLiveData.value = HomeState.Refreshing
        }
    }

    fun badgesState(): LiveData<BadgesEvent> = badgesLiveData
    fun bannerState(): LiveData<BannerEvent> = bannerStateLiveData
    fun homeState(): LiveData<HomeState> = homeStateLiveData
    fun tripState(): LiveData<TripState2> = latestTripLiveData

    /**
     * These four show methods and hideScoreBanner each post one fixed banner event, independent of
     * the current score.
     */
    fun showScoreLow() {
        bannerStateLiveData.value = BannerEvent.ShowScoreInfo
    }

    fun showScoreMid() {
        bannerStateLiveData.value = BannerEvent.ShowHowItWorks
    }

    fun showScoreHigh() {
        bannerStateLiveData.value = BannerEvent.ShowTripPrompt
    }

    fun showScoreTop() {
        bannerStateLiveData.value = BannerEvent.ShowScoreHidden
    }

    fun hideScoreBanner() {
        bannerStateLiveData.value = BannerEvent.ShowScorePromptC
    }

    /**
     * Screen-level states posted to homeStateLiveData.
     */
    sealed class HomeState {
        object LoadError : HomeState()
        object OpenHowScored : HomeState()
        object NoRecordedTrip : HomeState()
        object OptedOut : HomeState()
        object NewUser : HomeState()
        object Onboarded : HomeState()
        object Refreshing : HomeState()
    }

    /**
     * One-shot navigation events delivered through SingleEventLiveData.
     */
    sealed class NavigationEvent {
        data class NavigateToUrl(val uri: URI) : NavigationEvent()
        /**
         * position is the index of the clicked drive in driveIdList, and it can be -1 when the id
         * was not found.
         */
        data class NavigateToTripDetails(val driveIdList: List<String>, val position: Int) :
            NavigationEvent()

        object CloseScreen : NavigationEvent()
        data class ShowAllAchievements(val badgeList: List<BadgeItem>?) : NavigationEvent()
        object ShowFaq : NavigationEvent()
        data class ShowTrends(val hasScore: Boolean) : NavigationEvent()
        object NavigateBack : NavigationEvent()
        object DismissScreen : NavigationEvent()
    }

    /**
     * EmptyTripState is posted only by onRefreshHome. NoTripState is posted when no latest trip
     * exists.
     */
    sealed class TripState2 {
        data class LatestErrorTrip(val latestTrip: TripHistoryItem) : TripState2()
        data class LatestProcessedScoredTrip(val latestTrip: TripHistoryItem) : TripState2()
        data class LatestUnprocessedTrip(val latestTrip: TripHistoryItem) : TripState2()
        object NoTripState : TripState2()
        object EmptyTripState : TripState2()
    }
    /**
     * Banner events posted to bannerStateLiveData by permission results, score changes and score
     * or policy banner logic.
     */
    sealed class BannerEvent {
        object ShowScorePromptA : BannerEvent()
        object ShowPermissionPrompt : BannerEvent()
        object ShowScorePromptC : BannerEvent()
        object ShowLocationGranted : BannerEvent()
        object ShowLocationDenied : BannerEvent()
        object HideLocationPrompt : BannerEvent()
        data class ShowScoreBanner(val banner: Banner) : BannerEvent()
        object ShowScoreInfo : BannerEvent()
        object ShowHowItWorks : BannerEvent()
        object ShowTripPrompt : BannerEvent()
        object ShowScoreLow : BannerEvent()
        object ShowScoreMid : BannerEvent()
        object ShowScoreHigh : BannerEvent()
        object ShowScoreTop : BannerEvent()
        object ShowScoreHidden : BannerEvent()
        object ShowPolicyAssociationBanner : BannerEvent()
    }

    /**
     * Badge events for the home row and the badge bottom sheet.
     */
    sealed class BadgesEvent {
        data class ShowBottomSheet(val badge: BadgeItem) : BadgesEvent()
        data class ShowHomePageBadges(val badges: List<BadgeItem>) : BadgesEvent()
        object HideBadgeBottomSheet : BadgesEvent()
    }
}
