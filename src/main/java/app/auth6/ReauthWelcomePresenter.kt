/*
 * Presenter for a re-authentication welcome screen: it greets the cached user, loads a BraraVio
 * account summary, and sends the user onward after Continue or a quick-action tap. Lifecycle order
 * matters: bind must run before any callback, onStart sets analytics, banner and prompt state,
 * onResume greets and fetches, and onPause drops the pending quick action and stops device
 * deauthorization. Continue clears cached data and, for telematics-onboarded users, starts
 * deauthorization without waiting for it before navigating. Fetch failures become dialogs,
 * followed by a landing-screen refresh.
 */
package app.auth6

import androidx.annotation.StringRes
import au.com.mivozo.marketplace.base.domain.analytics.LoginReAuthenticationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import braravio.BraraVio
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import analytics.screens.AnalyticsScreen
import app.annotation.ManagedSubscription as Observe
import app.braravio.toAccountSummary
import app.auth8.CachedUserProfileProvider
import app.auth8.GuestStatusChecker
import app.auth8.LogoutCacheCleaner
import app.auth8.PinLoginChecker
import app.balance.BraraVioAccountDetailsItem
import app.driving.OnboardingState
import app.error.CardFailure
import app.error.MaintenanceError
import app.error.RequestFailure
import app.lifecycle.SingleSubscriber
import deeplink.QuickAction
import app.res.MeltaTecResources
import app.res.StringResources
import meltatec.MeltaTecContextChanger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lorvivel.GetBraraVioAccountIdUseCase
import lorvivel.RefreshAndGetBraraVioUseCase
import telematics.settings.DeauthorizeDeviceUseCase
import telematics.settings.EncouragementBannerRandomizer
import telematics.settings.GetOnboardingStateUseCase

/**
 * Of the three telematics dependencies, only the banner randomizer is used on every start;
 * deauthorization runs only from Continue when isOnboarded is true.
 */
class ReauthWelcomePresenter(
    private val isUserLoginPreferencePinUseCase: PinLoginChecker,
    private val hardLogoutUseCase: LogoutCacheCleaner,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getCachedUserProfileUseCase: CachedUserProfileProvider,
    private val resourceResolverComponent: ResourceHelper,
    private val isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
    private val getBraraVioAccountIdUseCase: GetBraraVioAccountIdUseCase,
    private val getBraraVioUseCase: RefreshAndGetBraraVioUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val deregisterTelematicsUserUseCase: DeauthorizeDeviceUseCase, // Telematics
    private val getOptedStateUseCase: GetOnboardingStateUseCase, // Telematics
    private val setEncouragementBannerUseCase: EncouragementBannerRandomizer, // Telematics
) : LifecycleListener {

    /**
     * Both are lateinit, so any callback that reaches display or router before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: WelcomeView
    private lateinit var router: WelcomeRouter
    /**
     * Set by the quick-action handlers just before routing; onPause resets it to null, so the
     * router can receive null.
     */
    private var quickAction: QuickAction? = null

    // Telematics
    private var deregisterResult: DeauthorizeDeviceUseCase.DeauthorizeResult? = null
    /**
     * Holds the coroutine started by deregisterTelematicsUser so that onPause can cancel it.
     */
    private var deregisterJob: Job? = null

    /**
     * Every fetch subscribes through this one subscriber; success maps the result to an account
     * summary, and errors go to handleError.
     */
    @Observe
    private val braraVioObserver = SingleSubscriber<BraraVio>(
        onSuccess = ::onGetBraraVioSuccess,
        onError = ::onGetBraraVioFailure
    )
    /**
     * An exception thrown inside the deauthorization coroutine is routed here and leads to
     * navigateNext instead of propagating.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        navigateNext()
    }

    /**
     * Must be called before the lifecycle callbacks, because the display and router fields are
     * lateinit.
     */
    fun bind(display: WelcomeView, router: WelcomeRouter) {
        this.display = display
        this.router = router
    }

    override fun onPause() {
        super.onPause()
        this.quickAction = null

        //Telematics
        deregisterResult?.clearDisposable()
        // Cancel only affects a job that is still running; a finished job has already stored
        // deregisterResult, whose disposable is cleared on the previous line.
        deregisterJob?.cancel()
    }

    override fun onResume() {
        // A profile with a null first name shows no greeting.
        getCachedUserProfileUseCase.getCachedUserProfile().firstName?.let {
            display.showGreeting(it)
        }
        // The fetch is repeated on every resume, not only the first one.
        fetchBraraVio()

        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_LOGIN)
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(LoginReAuthenticationAnalyticsEvents.WELCOME)

        //Telematics
        setEncouragementBannerUseCase.randomizeEncouragementBanner()
        // Shows the prompt only when newRewardsScreenFlag is set.
        showRewardsPrompt()
    }

    override fun onStop() {
        // Only delegates to the default; no state is released on stop.
        super.onStop()
    }

    fun showWelcomeMessage() {
        // Onboarded means both the telematics resource flag is true and the onboarding state is
        // ONBOARDED; either being false selects the plain title.
        if (isOnboarded()) {
            display.showTitleRes(StringResources.welcomeTitleOnboarded)
        } else {
            display.showTitleRes(StringResources.welcomeTitle)
        }
    }

    fun routeQuickAction() {
        // The PIN-login preference chooses between the after-login route and the direct route for
        // the same quick action.
        if (isUserLoginPreferencePinUseCase.isPinLoginEnabled()) {
            router.navigateToQuickActionAfterLogin(quickAction)
        } else {
            router.navigateToQuickAction(quickAction)
        }
    }

    fun onContinueClicked() {
        // Cached data is cleared before the view is reset and before the onboarding check runs.
        hardLogoutUseCase.clearAllCachedData()
        display.resetViews()
        display.hideLoadingOverlay()

        //Telematics
        if (isOnboarded()) {
            // This path also navigates, right after launching deauthorization.
            deregisterTelematicsUser()
        } else {
            navigateNext()
        }
    }

    fun onQuickMoneyClicked() {
        quickAction = QuickAction.QUICK_ACTION_MONEY
        routeQuickAction()
    }

    fun onQuickAccountPoliciesClicked() {
        quickAction = QuickAction.QUICK_ACTION_ACCOUNT_POLICIES
        routeQuickAction()
    }

    fun onQuickRewardClicked() {
        quickAction = QuickAction.QUICK_ACTION_REWARD
        routeQuickAction()
    }

    private fun onGetBraraVioSuccess(braraVio: BraraVio) {
        showBraraVio(toAccountSummary(braraVio))
    }

    private fun onGetBraraVioFailure(e: Throwable) {
        handleError(e)
    }

    /**
     * Nothing happens if the account id is null or blank, or if the user is a guest or
     * hard-logged-out; for example, an id of "   " skips the request entirely.
     */
    private fun fetchBraraVio() = getBraraVioAccountIdUseCase.getBraraVioAccountId()
        ?.let { accountId ->
            if (!isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut() && !accountId.isBlank()) {
                braraVioObserver.subscribe(
                    getBraraVioUseCase.getBraraVio(accountId)
                        .doOnSubscribe {
                            // These view calls run at subscription time, before any result
                            // arrives.
                            display.showBankingOnly()
                            display.showProgressIndicator()
                            display.hideProgressIndicator()
                            display.finishLoading()
                        }
                        .doAfterTerminate {
                            // Runs after either the success or the error callback has finished.
                            onBraraVioTerminated()
                        }
                )
            }
        }

    private fun onBraraVioTerminated() {
        display.finishAfterBraraVio()
    }

    /**
     * MaintenanceError supplies its own title and message; RequestFailure and CardFailure use
     * resource strings; any other throwable shows the generic error.
     */
    private fun handleError(e1: Throwable) {
        when (e1) {
            is MaintenanceError -> {
                display.showErrorDialog(e1.title, e1.message)
            }

            is RequestFailure -> display.showErrorDialog(
                resourceResolverComponent.getFormattedString(StringResources.requestFailureTitle),
                resourceResolverComponent.getFormattedString(StringResources.requestFailureMessage)
            )

            is CardFailure -> display.showErrorDialog(
                resourceResolverComponent.getFormattedString(StringResources.cardFailureTitle),
                resourceResolverComponent.getFormattedString(StringResources.cardFailureMessage)
            )

            else -> display.showGenericError()
        }
        // These last two steps run for every error type, after the dialog call.
        display.dismissError()
        refreshUi()
    }

    fun refreshUi() {
        updateLandingScreen()
    }

    //Telematics
    private fun isOnboarded() = (
            resourceResolverComponent.getBoolean(MeltaTecResources.telematicsEnabled)
                    && getOptedStateUseCase.getOnboardingState() == OnboardingState.ONBOARDED
            )

    private fun showRewardsPrompt() {
        // Gated only by the configuration flag, not by the onboarding state.
        if (configuration.newRewardsScreenFlag) {
            display.showMessageRes(StringResources.rewardsPromptMessage)
        }
    }

    private fun showBraraVio(braraVio: BraraVioAccountDetailsItem) {
        display.renderBraraVio(braraVio)
        display.showBalanceSection()
        // A summary with an empty account-name label still renders, and additionally shows the
        // no-name state.
        if (braraVio.accountNameLabel().isEmpty()) display.showNoAccountName()
    }

    private fun updateLandingScreen() {
        // Precedence: bankingOnlyContextFlag wins, then the rewardsBanner resource, then
        // showRewardsScreen. For example, with both false and newRewardsScreenFlag true, the
        // result is hideLoginPrompt plus showRewardsBanner.
        with(configuration) {
            when {
                bankingOnlyContextFlag -> display.showBankingOnly()
                resourceResolverComponent.getBoolean(MeltaTecResources.rewardsBannerEnabled) -> {
                    display.hideLoginPrompt()
                    display.showRewardsBanner()
                }
                else -> showRewardsScreen()
            }
        }
    }

    private fun showRewardsScreen() {
        if (configuration.newRewardsScreenFlag) {
            display.hideLoginPrompt()
            display.showRewardsBanner()
        } else {
            display.showBankingOnly()
        }
    }

    private fun deregisterTelematicsUser() {
        // Each call creates a new MainScope; deregisterResult is assigned only when
        // deauthorizeDevice returns.
        deregisterJob = MainScope().launch(exceptionHandler) {
            deregisterResult = deregisterTelematicsUserUseCase.deauthorizeDevice()
        }
        // Navigation does not wait for the launched coroutine to complete.
        navigateNext()
    }

    private fun navigateNext() {
        // The homeNavigationEnabled resource decides whether Continue leads home or to landing.
        if (resourceResolverComponent.getBoolean(MeltaTecResources.homeNavigationEnabled)) {
            router.navigateToHome()
        } else {
            router.navigateToLanding()
        }
    }

    interface WelcomeRouter {
        /**
         * Both quick-action routes accept null, which is what they receive after onPause has
         * cleared the field.
         */
        fun navigateToQuickAction(quickAction: QuickAction?)
        fun navigateToHome()
        fun navigateToQuickActionAfterLogin(quickAction: QuickAction?)
        fun navigateToLanding()
    }

    interface WelcomeView {
        fun showProgressIndicator()
        fun showGenericError()
        fun hideProgressIndicator()
        fun showRewardsBanner()
        fun showBankingOnly()
        fun finishLoading()
        fun showMessageRes(messageRes: Int)
        fun resetViews()
        fun showNoAccountName()
        fun showTitleRes(@StringRes titleRes: Int)
        fun hideLoginPrompt()
        fun dismissError()
        /**
         * The message is nullable, and a MaintenanceError's message is passed here as-is.
         */
        fun showErrorDialog(title: String, message: String?)
        fun showBalanceSection()
        fun hideLoadingOverlay()
        fun renderBraraVio(braraVio: BraraVioAccountDetailsItem)
        fun finishAfterBraraVio()
        fun showGreeting(firstName: String)
    }
}
