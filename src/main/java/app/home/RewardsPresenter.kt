/*
 * Drives the rewards screen: on start it clears the display, may show a benefits prompt, then
 * loads rewards. When the schedule-maintenance uplift flag is on, it first fetches disabled
 * feature areas and loads vendors only if REWARDS is not among them; otherwise it loads vendors
 * directly. The vendor list is turned into eligibility flags, which record the visitor state and
 * decide what the main display and the benefits display show. attach and attachBenefitsDisplay
 * must run before onStart or refresh, since the views and router are lateinit. Failures of the
 * disabled-features request are mapped by exception type to connection, server, session-expiry or
 * fallback states.
 */
package app.home

import analytics.screens.AnalyticsScreen
import annotations.ObservedAnnotation
import app.auth8.SoftLogoutUseCase
import app.config.api.FeatureArea
import app.config.features.GetDisabledFeaturesUseCase
import app.content.model.Reward
import app.content.model.RewardFlags
import app.error.NoticeFailure
import app.error.RenewalFailure
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.res.MeltaTecResources
import app.target2.GetRewards
import app.target2.RewardFlagsCalculator
import app.target2.RewardsVisitorSetter
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.ExtendedLifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import io.reactivex.rxjava3.disposables.Disposable
import java.net.URI

class RewardsPresenter(
    private val rewardsUseCase: GetRewards,
    private val rewardsEligibilityUseCase: RewardFlagsCalculator,
    private val setIsRewardsVisitorUseCase: RewardsVisitorSetter,
    private val resourceResolverComponent: ResourceHelper,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val softLogoutUseCase: SoftLogoutUseCase,
    private val getAppDisabledFeaturesUseCase: GetDisabledFeaturesUseCase,
) : ExtendedLifecycleListener {
    /**
     * Set only by attach; any display call made before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: Display2
    private lateinit var router: Router
    /**
     * Set only by attachBenefitsDisplay; both vendor handlers write to it, so it must be attached
     * before a vendor request finishes.
     */
    private lateinit var mivozoBenefitsDisplay: BenefitsDisplay

    fun attach(display: Display2, router: Router) {
        this.display = display
        this.router = router
    }

    fun attachBenefitsDisplay(mivozoBenefitsDisplay: BenefitsDisplay) {
        this.mivozoBenefitsDisplay = mivozoBenefitsDisplay
    }

    override fun onPause() = super.onPause()

    /**
     * The MeltaTec context is reset on every resume, so behaviour after returning to this screen
     * is tagged as the rewards screen.
     */
    override fun onResume() = meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_REWARDS)

    /**
     * The display is cleared before the request starts, so the loading and list states set when
     * the request is subscribed are not cleared straight away.
     */
    override fun onStart() {
        super.onStart()
        configureDisplay()
        loadRewards()
    }

    override fun onStop() = super.onStop()

    fun navigateBack() = router.returnToPrevious()

    /**
     * Only true has an effect; false leaves the display as it is, and nothing here hides the
     * rewards.
     */
    fun setLoadingVisible(loadingVisible: Boolean) {
        if (loadingVisible) {
            display.setRewardsVisible()
        }
    }

    fun openLuckyClubUrl() = router.openUri(AppUrl.AAMI_LUCKY_CLUB_URL.toUri())

    /**
     * Repeats the whole load, including the disabled-features check when the flag is on, but does
     * not clear the display first.
     */
    fun refresh() = loadRewards()

    private fun updateBenefitsVisibility() {
        if (resourceResolverComponent.getBoolean(MeltaTecResources.BENEFITS_ENABLED)) {
            display.showBenefitsSection()
        } else {
            display.hideBenefits()
        }
    }

    private fun configureDisplay() {
        display.clearContent()
        if (resourceResolverComponent.getBoolean(MeltaTecResources.BENEFITS_PROMPT_ENABLED)) {
            display.showBenefitsPrompt()
        }
    }

    private fun updateBenefits() {
        mivozoBenefitsDisplay.showBenefitsDetails()
        mivozoBenefitsDisplay.hideBenefitsDetails()
        mivozoBenefitsDisplay.showBenefitsError()
    }

    private fun updateBenefitsState() {
        mivozoBenefitsDisplay.showBenefitsDetails()
        mivozoBenefitsDisplay.hideBenefitsDetails()
    }

    private fun resetBenefits() {
        mivozoBenefitsDisplay.showBenefitsLoading()
        mivozoBenefitsDisplay.showBenefitsValue()
        mivozoBenefitsDisplay.showBenefitsNote()
    }

    private fun showDefaultState() {
        display.resetState()
        display.hideRewardsList()
        display.showRewardsPrompt()
        display.showRewardsLoaded()
    }

    /**
     * Example: enabled and eligible calls both show methods; not eligible calls showNoRewards
     * whatever the enabled flag is; eligible but not enabled changes nothing.
     */
    private fun handleEligibility(flags: RewardFlags) {
        when {
            flags.isRewardsEnabled && flags.isEligible -> {
                display.showEligibleRewards()
                display.showDisabledState()
            }
            flags.isEligible.not() -> display.showNoRewards()
            else -> Unit
        }
    }

    private fun showFallbackState() {
        display.showDefault()
        display.hideRewardsList()
        display.showErrorState()
        display.showFeatureUnavailable()
    }

    /**
     * The uplift flag decides whether the disabled-features request goes before the vendor
     * request.
     */
    private fun loadRewards() {
        if (configuration.getScheduleMaintenanceUpliftFlag()) {
            val single = getAppDisabledFeaturesUseCase.getDisabledFeatures(FeatureArea.REWARDS)
                .doOnSubscribe { display.showLoading() }
                .doAfterTerminate { display.hideLoading() }
            // showLoading runs on subscribe and hideLoading after success or error, so the spinner
            // is cleared on both paths.
            disabledFeaturesSubject.subscribe(single)
        } else {
            // showDefaultState runs right after the vendor request is subscribed, not when its
            // result arrives.
            loadVendors()
            showDefaultState()
        }
    }

    /**
     * Pairs the vendor success handler with its error handler; loadVendors passes each new request
     * through it.
     */
    @ObservedAnnotation
    private val rewardsVendorsSubject = SingleSubscriber(
        ::onRewardsVendorsReceived,
        ::onGetRewardsVendorsError
    )

    @ObservedAnnotation
    private val disabledFeaturesSubject = SingleSubscriber(
        ::onGetAppDisabledFeatureSuccess,
        ::onGetAppDisabledFeatureError
    )

    /**
     * Used by both load paths: directly when the uplift flag is off, and from
     * onGetAppDisabledFeatureSuccess when REWARDS is not disabled.
     */
    private fun loadVendors() {
        val single = rewardsUseCase
            .getRewards(AnalyticsTarget.REWARDS)
            .doOnSubscribe {
                display.showLoading()
                display.showRewardsList()
            }
            .doAfterTerminate { display.hideLoading() }

        rewardsVendorsSubject.subscribe(single)
    }

    /**
     * Example: not eligible and a rewards visitor hides benefits, skips the list and benefits
     * reset, then still runs updateBenefits.
     */
    private fun onRewardsVendorsReceived(vendors: List<Reward>) {
        // Always evaluate the eligibility flags
        val flags = rewardsEligibilityUseCase.evaluateRewardFlags(vendors)
        // The visitor flag is stored before any display changes, whatever the eligibility.
        setIsRewardsVisitorUseCase.setRewardsVisitor(flags.isRewardsVisitor)
        if (flags.isEligible) {
            updateBenefitsVisibility()
        } else {
            display.hideBenefits()
        }
        // Update rewards list if this is NOT a rewards visit
        if (flags.isRewardsVisitor.not()) {
            handleEligibility(flags)
            resetBenefits()
        }

        // Always update benefits
        updateBenefits()
    }

    /**
     * XmlFailure, NoticeFailure and RenewalFailure each get their own state; any other error shows
     * the fallback state.
     */
    private fun onGetAppDisabledFeatureError(e: Throwable) {
        when (e) {
            is XmlFailure -> showConnectionError()
            is NoticeFailure -> showServerError()
            is RenewalFailure -> handleSessionExpired()
            else -> showFallbackState()
        }
    }

    private fun onGetAppDisabledFeatureSuccess(disabledFeatures: List<FeatureArea>) {
        // If REWARDS is in the disabled list, no vendor request is made.
        if (disabledFeatures.contains(FeatureArea.REWARDS)) {
            showFallbackState()
        } else {
            loadVendors()
            showDefaultState()
        }
    }

    /**
     * The throwable is not examined; every vendor failure shows the same load-failure state.
     */
    private fun onGetRewardsVendorsError(e: Throwable) {
        display.showLoadFailure()
        display.hideBenefits()
        updateBenefitsState()
    }

    private fun showConnectionError() {
        display.hideSpinner()
        display.showErrorState()
    }

    private fun showServerError() {
        display.showEmptyState()
        display.showErrorState()
    }

    /**
     * Navigation to login happens only if the soft logout completes; if it fails, the fallback
     * state is shown instead.
     */
    private fun handleSessionExpired(): Disposable =
        softLogoutUseCase
            .softLogout()
            .doOnComplete { navigateToLogin() }
            .subscribe({}, { showFallbackState() })

    private fun navigateToLogin() = router.openLogin()

    // Interfaces
    interface Display2 {
        fun showBenefitsPrompt()
        fun showBenefitsSection()
        fun clearContent()
        fun hideBenefits()
        fun hideSpinner()
        fun resetState()
        fun hideRewardsList()
        fun showErrorState()
        fun showEmptyState()
        fun setRewardsVisible()
        fun showLoading()
        fun hideLoading()
        fun showLoadFailure()
        fun showRewardsList()
        fun showRewardsLoaded()
        fun showEligibleRewards()
        fun showNoRewards()
        fun showDisabledState()
        fun showRewardsPrompt()
        fun showDefault()
        fun showFeatureUnavailable()
    }

    /**
     * Implemented by the benefits area view; the presenter only calls its show and hide methods
     * from the vendor handlers.
     */
    interface BenefitsDisplay {
        fun showBenefitsLoading()
        fun showBenefitsValue()
        fun showBenefitsNote()
        fun showBenefitsDetails()
        fun hideBenefitsDetails()
        fun showBenefitsError()
    }

    /**
     * Screen navigation used for going back, the Lucky Club link and the login redirect after
     * session expiry.
     */
    interface Router {
        fun openLogin()
        fun returnToPrevious()
        fun openUri(uri: URI)
    }
}
