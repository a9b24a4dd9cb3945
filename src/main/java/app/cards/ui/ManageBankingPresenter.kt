/*
 * Drives a manage-banking screen through two interfaces it holds: a display for what is shown and
 * a router for where the user goes. Both are set by attach, which must run before any other call.
 * onStart shows the fixed sections and then starts two eligibility checks, whose subscriber
 * callbacks show or hide the activation checklist and the carbon insights parts; the carbon
 * insights check runs only when the config flag is on. PayID loading starts only from retry or
 * refreshPayIds. Its result routes to an empty or list screen, and its errors become a dialog, an
 * empty state or a generic error.
 */
package app.cards.ui

import app.account.state.ContextInitializer
import annotations.ObservedAnnotation
import app.beldebex.HasBeldeBexProductsProvider
import app.presenters.AccountDetailsPresenter
import app.error.MaintenanceError
import app.error.ValidationException
import app.lifecycle.SingleSubscriber
import app.payid.domain.GetRegisteredPayIdsUseCase
import app.payid.model.RegisteredPayId
import app.receipt.BankingNavigator
import au.com.mivozo.marketplace.base.domain.analytics.DataSharingEvents
import au.com.mivozo.marketplace.base.domain.analytics.ManageBankingEvents
import au.com.mivozo.marketplace.base.domain.analytics.PayToAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import analytics.screens.AnalyticsScreen
import meltatec.MeltaTecContextChanger
import java.net.URI
import payid.RegisteredPayIdList
import payid.mapping.toRegisteredPayIdItems
import app.ui.util.toUri

class ManageBankingPresenter(
    private val config: AppConfig,
    private val getPayIdListUseCase: GetRegisteredPayIdsUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val navigationComponent: ContextInitializer,
    private val bankingUsecaseRouterComponent: AccountDetailsPresenter,
    private val getCarbonInsightsFeatureAvailableUseCase: HasBeldeBexProductsProvider,
) : BankingNavigator() {

    /**
     * Pairs the activation checklist success and failure handlers;
     * loadActivationChecklistEligibility feeds it the stream exposed by
     * bankingUsecaseRouterComponent.
     */
    @ObservedAnnotation
    private val activationChecklistEligibility = SingleSubscriber(
        ::onGetActivationChecklistEligibilitySuccess,
        ::onGetActivationChecklistEligibilityFailure,
    )

    /**
     * True shows the checklist content and false hides it, so the checklist section shown in
     * onStart is settled either way.
     */
    private fun onGetActivationChecklistEligibilitySuccess(shouldShowActivationChecklist: Boolean) {
        when {
            shouldShowActivationChecklist -> display.showActivationChecklistContent()
            else -> display.hideActivationChecklist()
        }
    }

    /**
     * Subscribed only when manageCarbonInsightsTrackerFlag is true, in setupCarbonInsights.
     */
    @ObservedAnnotation
    private val carbonInsightsEligibility = SingleSubscriber(
        ::onGetCarbonInsightsEligibilitySuccess,
        ::onGetCarbonInsightsEligibilityFailure,
    )

    /**
     * A failed check is handled the same as a result of no access.
     */
    private fun onGetCarbonInsightsEligibilityFailure(throwable: Throwable) = display.hideCarbonInsightsContent()

    private fun onGetCarbonInsightsEligibilitySuccess(hasAccessToCarbonInsights: Boolean) {
        when {
            hasAccessToCarbonInsights -> display.showCarbonInsightsContent()
            else -> display.hideCarbonInsightsContent()
        }
    }

    /**
     * Receives the result of loadPayIds, which both retry and refreshPayIds call.
     */
    @ObservedAnnotation
    private val payIds = SingleSubscriber(::onGetPayIdsSuccess, ::onGetPayIdsFailure)

    /**
     * There are three outcomes. A MaintenanceError hides loading and shows the error's own title
     * and message. A ValidationException shows the empty state. Any other error hides loading and
     * shows the generic manage-banking error.
     */
    private fun onGetPayIdsFailure(throwable: Throwable) {
        return when (throwable) {
            is MaintenanceError -> {
                display.hideLoading()
                display.showErrorDialog(throwable.title, throwable.message)
            }
            is ValidationException -> {
                display.showEmptyState()
            }
            else -> {
                display.hideLoading()
                display.showManageBankingError()
            }
        }
    }

    /**
     * An empty list routes to the empty screen. Otherwise, for example, two registered PayIDs are
     * mapped to two items and passed to the list screen inside a RegisteredPayIdList.
     */
    private fun onGetPayIdsSuccess(accounts: List<RegisteredPayId>) {
        when {
            accounts.isEmpty() -> router.navigateToPayIdEmpty()
            else -> router.navigateToPayIdList(
                RegisteredPayIdList(accounts.toRegisteredPayIdItems()),
            )
        }
    }

    /**
     * Publishes the page-view event before opening the configured data sharing URL after
     * converting it with toUri.
     */
    fun onDataSharingClicked() {
        publishAnalyticsUseCase.publish(DataSharingEvents.DATA_SHARING_ARRANGEMENT_PAGE_VIEW)
        router.openWebUrl(config.dataSharingUrl.toUri())
    }

    fun onPayToClicked() {
        publishAnalyticsUseCase.publish(PayToAnalyticsEvents.PAYTO_STARTED_CLICK_EVENT)
        router.navigateToPayTo(navigationComponent)
    }

    /**
     * Hides the general loading view and then reloads; the PayID-specific spinner is handled
     * inside loadPayIds.
     */
    fun retry() {
        display.hideLoading()
        loadPayIds()
    }

    /**
     * Every step uses display or router, so attach must already have run. The static sections are
     * shown first, then both eligibility checks start, and the view analytics event is published
     * last; PayIDs are not loaded here.
     */
    override fun onStart() {
        display.showManageBankingContent()
        display.showPayIdsCount()
        display.showCarbonInsightsLoading()
        display.showPayToCard()
        display.showPayIdsList()
        display.showActivationChecklist()
        loadActivationChecklistEligibility()
        renderManageCarbonInsights()
        setupCarbonInsights()
        publishAnalyticsUseCase.publish(ManageBankingEvents.MANAGE_BANKING_VIEW)
    }

    /**
     * Controls only the card's visibility. setupCarbonInsights reads the same flag, so with the
     * flag off both the card and its content are hidden and no eligibility request is made.
     */
    private fun renderManageCarbonInsights() {
        when (config.manageCarbonInsightsTrackerFlag) {
            true -> display.showCarbonInsightsCard()
            false -> display.hideCarbonInsightsCard()
        }
    }

    private fun setupCarbonInsights() {
        when (config.manageCarbonInsightsTrackerFlag) {
            false -> display.hideCarbonInsightsContent()
            true -> carbonInsightsEligibility.subscribe(
                getCarbonInsightsFeatureAvailableUseCase.loadHasBeldeBexProducts(),
            )
        }
    }

    /**
     * If this has not been called, the lateinit fields throw UninitializedPropertyAccessException
     * on first use.
     */
    fun attach(display: ManageBankingDisplay, router: ManageBankingRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Maps four action ids to display calls; any other id is ignored.
     */
    fun onActionClicked(actionId: Int) {
        when (actionId) {
            101 -> display.showPayToError()
            102 -> display.showDataSharingError()
            103 -> display.showDataSharingPrompt()
            104 -> display.showManageBankingError()
        }
    }

    fun onCarbonInsightsClicked() {
        publishAnalyticsUseCase.publish(ManageBankingEvents.CARBON_INSIGHTS)
        router.navigateToCarbonInsights(navigationComponent)
    }

    /**
     * The eligibility result reaches the success and failure handlers of
     * activationChecklistEligibility.
     */
    private fun loadActivationChecklistEligibility() {
        activationChecklistEligibility
            .subscribe(bankingUsecaseRouterComponent.activationChecklistEligibility)
    }

    private fun onGetActivationChecklistEligibilityFailure(throwable: Throwable) {
        display.hideActivationChecklist()
    }

    fun navigateToPayIds() {
        router.navigateToDataSharing(navigationComponent)
    }

    fun navigateBack() = router.navigateToCarbonInsightsDetails()

    fun refreshPayIds() {
        loadPayIds()
    }

    fun onPayIdSettingsClicked() {
        router.navigateToPayIdSettings(navigationComponent)
    }

    fun onPayIdHelpClicked() {
        router.navigateToPayIdDetails(navigationComponent)
    }

    fun onPayIdRegisterClicked() = router.navigateToBankingHome()

    fun onPayIdSupportClicked() = router.navigateToHelp()

    fun onPayIdDetailsClicked() = router.navigateToAccountSettings()

    /**
     * Sets the analytics screen context on every resume, not only the first.
     */
    override fun onResume() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_MANAGE_ACCOUNTS)
    }

    fun onBackToStart() {
        router.navigateToActivationChecklist()
    }

    /**
     * Only the toolbar home item is handled, by navigating up; other item ids do nothing.
     */
    fun onOptionsItemSelected(itemId: Int) {
        when (itemId) {
            android.R.id.home -> router.navigateUp()
        }
    }

    fun onCarbonInsightsDetailsClicked() {
        router.navigateToManageBanking(navigationComponent)
    }

    /**
     * getPayIdListUseCase is invoked as a function to get a new stream. The PayID spinner appears
     * when the subscription begins. doFinally hides it once the stream ends by success, error or
     * disposal, so neither handler has to.
     */
    private fun loadPayIds() {
        payIds.subscribe(
            getPayIdListUseCase().doOnSubscribe {
                display.showPayIdsLoading()
            }.doFinally {
                display.hidePayIdsLoading()
            },
        )
    }

    /**
     * Both fields are assigned only in attach.
     */
    private lateinit var router: ManageBankingRouter
    private lateinit var display: ManageBankingDisplay

    interface ManageBankingRouter {
        fun navigateToBankingHome()

        fun navigateToAccountSettings()

        fun openWebUrl(url: URI)

        fun navigateToPayIdDetails(componentInitializer: ContextInitializer)

        fun navigateToPayIdSettings(componentInitializer: ContextInitializer)

        fun navigateUp()

        fun navigateToCarbonInsights(navigationComponent: ContextInitializer)

        fun navigateToDataSharing(navigationComponent: ContextInitializer)

        fun navigateToManageBanking(navigationComponent: ContextInitializer)

        fun navigateToActivationChecklist()

        fun navigateToCarbonInsightsDetails()

        fun navigateToPayTo(navigationComponent: ContextInitializer)

        fun navigateToPayIdEmpty()

        fun navigateToPayIdList(accounts: RegisteredPayIdList)

        fun navigateToHelp()
    }

    interface ManageBankingDisplay {
        fun showManageBankingContent()

        fun showCarbonInsightsContent()

        fun hideCarbonInsightsContent()

        fun showLoading()

        fun hideLoading()

        fun showErrorDialog(title: String, message: String)

        fun showPayIdsCount()

        fun showCarbonInsightsLoading()

        fun showPayIdsList()

        fun showCarbonInsightsCard()

        fun hideCarbonInsightsCard()

        fun showPayToCard()

        fun showPayToError()

        fun showPayIdsLoading()

        fun hidePayIdsLoading()

        fun showDataSharingPrompt()

        fun showDataSharingError()

        fun showActivationChecklist()

        fun showActivationChecklistContent()

        fun hideActivationChecklist()

        fun showEmptyState()

        fun showManageBankingError()
    }
}
