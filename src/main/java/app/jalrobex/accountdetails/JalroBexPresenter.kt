/*
 * Presenter for a buy-now-pay-later account screen. It loads account details and a purchases
 * summary in parallel, each through its own SingleSubscriber, and renders the purchase list only
 * once both are in hand: renderIfReady is the join point, gated by hasResult and accountDetails.
 * Refreshes use separate subscriptions plus the isAwaitingSummary flag, so a refreshed summary is
 * shown only after refreshed account details succeed. attach and initialise must run before
 * onResume, because onResume calls resetState, which reads display and accountNumber. Tab changes
 * re-render from the stored summary and publish analytics, and many screen actions are forwarded
 * to the AccountSettingsPresenter.
 */
package app.jalrobex.accountdetails

import analytics.screens.AnalyticsScreen
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.account.state.ContextInitializer
import app.account.summary.AccountSummaryItem
import app.account.summary.AccountType
import app.presenters.AccountDetailsPresenter
import app.accounttype.AccountSummaryMapper
import annotations.ObservedAnnotation
import app.jalrobex.CachedPurchaseSummaryLoader
import app.jalrobex.PurchasesSummaryFetcher
import app.jalrobex.Tab
import app.jalrobex.TabLabels
import app.error.ValidationException
import app.links.AppUrl
import app.lifecycle.SingleSubscriber
import app.model2.AccountDetails
import app.nickname.AccountSettingsPresenter
import app.purchases.PurchasesSummary
import app.repayment.model.PaymentItem
import app.res.ResourceIds
import app.res.StringResources
import app.transfer.AccountEligibilityUseCase
import au.com.mivozo.marketplace.base.domain.analytics.JalroBexAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import purchase.mapping.PurchaseMapper

class JalroBexPresenter(
    private val transactionsCommonPresenter: AccountSettingsPresenter,
    private val bankingUsecaseRouterComponent: AccountDetailsPresenter,
    private val validateTransferWithButtonToggleUseCase: AccountEligibilityUseCase,
    private val getJalroBexPurchasesSummaryUseCase: PurchasesSummaryFetcher,
    private val refreshPurchasesSummaryUseCase: CachedPurchaseSummaryLoader,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val stringResolver: ResourceHelper,
    private val config: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val navigationComponent: ContextInitializer,
) : LifecycleListener {

    /**
     * Set by attach; any callback that reaches display or router before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: JalroBexView
    private lateinit var router: JalroBexRouter
    /**
     * Set by initialise; every load and refresh reads it.
     */
    private lateinit var accountNumber: String
    /**
     * Null until a details load or refresh succeeds, and reset to null on load failure or
     * resetState; while null, renderIfReady does nothing and the navigation helpers that check it
     * are no-ops.
     */
    private var accountDetails: AccountDetails? = null
    private var showAllTransactions: Boolean = false
    private var purchasesSummary: PurchasesSummary? = null
    /**
     * True when a summary outcome, success or failure, is waiting to be rendered; all four summary
     * callbacks set it, and renderIfReady and resetState clear it.
     */
    private var hasResult = false
    /**
     * Set only by a successful details refresh. Example: if the refreshed summary lands first, it
     * is stored but not rendered; when refreshed details then succeed, this turns true and
     * applyAccountDetails renders the stored summary because hasResult is still true.
     */
    private var isAwaitingSummary = false
    /**
     * Last summary failure; when set, renderIfReady shows an error message instead of the
     * transactions.
     */
    private var error: Throwable? = null
    /**
     * resetState leaves this unchanged, so after a resume the last chosen tab is reloaded and its
     * analytics are published again.
     */
    private var selectedTab = Tab.ACTIVE
    /**
     * Each subscription binds one source's success and failure callbacks, so initial loads and
     * refreshes are handled by different methods.
     */
    @ObservedAnnotation
    private var accountDetailsSubscription = SingleSubscriber<AccountDetails>(this::onGetAccountDetailsSuccess, this::onGetAccountDetailsFailure)
    @ObservedAnnotation
    private var purchasesSummarySubscription = SingleSubscriber<PurchasesSummary>(this::onJalroBexPurchaseSummarySuccess, this::onJalroBexPurchaseSummaryFailure)
    @ObservedAnnotation
    private var refreshAccountDetailsSubscription = SingleSubscriber<AccountDetails>(this::onRefreshAccountDetailsSuccess, this::onRefreshAccountDetailsFailure)
    @ObservedAnnotation
    private var refreshPurchasesSummarySubscription = SingleSubscriber<PurchasesSummary>(this::onRefreshPurchaseSummarySuccess, this::onRefreshPurchaseSummaryFailure)

    /* ***** Account Details subscription methods ***** */
    private fun onGetAccountDetailsSuccess(response: AccountDetails) {
        applyAccountDetails(response)
    }

    /**
     * Clearing accountDetails keeps renderIfReady blocked, so a summary that arrives later is not
     * rendered over the error; a ValidationException gets the network error view, anything else
     * the generic one.
     */
    private fun onGetAccountDetailsFailure(error: Throwable) {
        accountDetails = null
        display.showLoading()
        display.hideLoading()
        if (error is ValidationException) display.showNetworkError() else display.showGenericError()
    }

    private fun onRefreshAccountDetailsSuccess(response: AccountDetails) {
        // Set before applyAccountDetails so its renderIfReady call can render a refreshed summary
        // that arrived earlier, and a later one can render itself.
        isAwaitingSummary = true
        applyAccountDetails(response)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRefreshAccountDetailsFailure(error: Throwable) {
        // Clearing the flag stops a refreshed summary that arrives afterwards from rendering; the
        // screen keeps its current content and only shows a message.
        isAwaitingSummary = false
        display.hideRefreshIndicator()
        display.showErrorMessage(StringResources.genericErrorMessage)
    }

    /**
     * renderIfReady is called here because a summary that arrived before the details was held back
     * and can be rendered now.
     */
    private fun applyAccountDetails(response: AccountDetails) {
        display.hideErrors()
        bindAccountDetails(response)
        renderIfReady()
    }

    /* ***** Purchases Summary subscription methods ***** */
    private fun onJalroBexPurchaseSummarySuccess(response: PurchasesSummary) {
        // If details are still missing, renderIfReady returns early and the details callback
        // renders this summary later.
        purchasesSummary = response
        hasResult = true
        renderIfReady()
    }

    private fun onJalroBexPurchaseSummaryFailure(error: Throwable) {
        // A failure still counts as a result, so once details are present renderIfReady shows the
        // error message rather than waiting.
        purchasesSummary = null
        display.showLoading()
        hasResult = true
        this.error = error
        renderIfReady()
    }

    private fun onRefreshPurchaseSummarySuccess(response: PurchasesSummary) {
        // The result is always stored, but it is rendered only if refreshed details have already
        // arrived.
        hasResult = true
        purchasesSummary = response
        if (isAwaitingSummary) {
            renderIfReady()
        }
    }

    private fun onRefreshPurchaseSummaryFailure(error: Throwable) {
        hasResult = true
        this.error = error
        if (isAwaitingSummary) {
            renderIfReady()
        }
    }

    /* ***** Navigation methods ***** */
    fun navigateBack() {
        transactionsCommonPresenter.navigateBack()
    }

    /**
     * Returns null when no id is given or details are not loaded, and Unit once navigation was
     * requested, so callers can tell whether anything happened.
     */
    fun openTransaction(id: String?): Unit? {
        if (id == null) return null
        if (accountDetails == null) return null
        router.openTransactions(accountNumber, id, selectedTab)
        return Unit
    }

    fun selectTab(tab: Tab) {
        // Re-renders from the stored summary without a reload, so the new tab shows whatever data
        // is already loaded.
        selectedTab = tab
        renderTransactions()
        publishTabEvent(tab)
        logTabView(tab)
    }

    /* ***** Nickname methods ***** */
    fun submitNickname(nickname: String) {
        transactionsCommonPresenter.submitNickname(nickname)
    }

    /* ***** Refresh/Lifecycle methods ***** */
    fun refreshAll() {
        // Both refreshes start at once and report through the refresh subscriptions, not the
        // initial-load ones.
        refreshAccountDetails()
        refreshPurchaseSummary()
    }

    fun onRetry() {
        // resetState then clears all stored results and starts fresh loads of both sources.
        display.clearDisplay()
        resetState()
    }

    private fun refreshAccountDetails() {
        val observable = bankingUsecaseRouterComponent.fetchAccountDetails(accountNumber)
        refreshAccountDetailsSubscription.subscribe(observable)
    }

    private fun refreshPurchaseSummary() {
        val observable = refreshPurchasesSummaryUseCase.loadPurchaseSummary(accountNumber)
        refreshPurchasesSummarySubscription.subscribe(observable)
    }

    private fun updateActionsVisibility(accountDetails: AccountDetails) {
        // A null buttonToggle counts as false; with both flags true both cards are shown, with one
        // flag only that card, and with neither flag all cards are hidden.
        val showPurchases = validateTransferWithButtonToggleUseCase.isAccountEligible(accountDetails)
        val showFootprint = accountDetails.buttonToggle?.accountDetailsButton == true

        when {
            showPurchases && showFootprint -> {
                display.showPurchasesCard()
                display.showFootprintCard()
            }
            showPurchases -> {
                display.showPurchasesCard()
            }
            showFootprint -> {
                display.showFootprintCard()
            }
            else -> display.hideAllCards()
        }
    }

    /**
     * Storing accountDetails is what lets renderIfReady proceed.
     */
    fun bindAccountDetails(accountDetails: AccountDetails) {
        this.accountDetails = accountDetails
        updateActionsVisibility(accountDetails)
        // The enableBankTransactionCarbonFootprintFlag config value is passed into the summary
        // mapping.
        showCarbonFootprint(AccountSummaryMapper.toAccountSummary(accountDetails, config.enableBankTransactionCarbonFootprintFlag))
        transactionsCommonPresenter.updateManageAccountVisibility(accountDetails)
        transactionsCommonPresenter.updateBalanceVisibility(accountDetails)
    }

    private fun showCarbonFootprint(summary: AccountSummaryItem) {
        // A null or empty topUp selects the unavailable state; the summary is passed to
        // showFootprint in both cases.
        val footprint = summary.balances.topUp
        transactionsCommonPresenter.updatePresentationSummary(summary)
        if (footprint.isNullOrEmpty()) display.showFootprintUnavailable() else display.showFootprintAvailable()
        display.showFootprint(summary)
    }

    private fun resetState() {
        // Per-load state is cleared before the new loads start, so results from an earlier load
        // cannot satisfy renderIfReady.
        accountDetails = null
        purchasesSummary = null
        hasResult = false
        isAwaitingSummary = false
        error = null
        loadAccountDetails()
        loadPurchaseDetails()
        // The current tab's analytics event and screen context are published once on every reset.
        display.setIcon(ResourceIds.jalroBexIcon)
        val initialTab = selectedTab
        publishTabEvent(initialTab)
        logTabView(initialTab)
    }

    private fun publishTabEvent(tab: Tab) {
        // Both Tab values map to their own analytics event.
        when (tab) {
            Tab.ACTIVE -> publishAnalyticsUseCase.publish(JalroBexAnalyticsEvents.BUY_NOW_PAY_LATER_ACTIVE_TAB)
            Tab.COMPLETED -> publishAnalyticsUseCase.publish(JalroBexAnalyticsEvents.BUY_NOW_PAY_LATER_COMPLETED_TAB)
        }
    }

    private fun logTabView(tab: Tab) {
        // Sets the analytics screen context that matches the tab.
        when (tab) {
            Tab.ACTIVE -> meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_BNPL_ACCOUNT_DETAILS_ACTIVE)
            Tab.COMPLETED -> meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_BNPL_ACCOUNT_DETAILS_COMPLETED)
        }
    }

    private fun loadAccountDetails() {
        // The refreshing indicator is shown on subscribe and hidden on terminate, whether the load
        // succeeds or fails.
        accountDetailsSubscription.subscribe(
            bankingUsecaseRouterComponent.getAccountDetails(accountNumber)
                .doOnSubscribe { display.showRefreshing() }
                .doOnTerminate {
                    display.hideRefreshIndicator()
                }
        )
    }

    private fun loadPurchaseDetails() {
        purchasesSummarySubscription.subscribe(
            getJalroBexPurchasesSummaryUseCase.fetchPurchasesSummary(accountNumber)
                .doOnSubscribe { display.showRefreshing() }
                .doOnTerminate { display.hideRefreshIndicator() }
        )
    }

    // Renders only once a purchases summary result has arrived and account details are present.
    private fun renderIfReady() {
        if (!hasResult) return
        if (accountDetails == null) return

        // Reading into a local lets the null check smart-cast, since the property is a mutable
        // var.
        val failure = error
        if (failure != null) {
            handlePurchasesError(failure)
        } else {
            renderTransactions()
        }

        // Clearing these after rendering means a later details-only update does not render again
        // until a new summary result arrives.
        hasResult = false
        isAwaitingSummary = false
        error = null
        display.hideLoading()
        display.hideRefreshIndicator()
    }

    private fun renderTransactions() {
        // Example: on the COMPLETED tab, a summary with no completed purchases gives an empty list
        // and shows the labelled empty state. A null summary left by a failure skips that branch,
        // and showTransactions receives null.
        val tabLabels = PurchaseMapper.getTabLabels(selectedTab)
        val currentSummary = purchasesSummary
        val tabPurchases = currentSummary?.let { PurchaseMapper.getPurchasesForTab(selectedTab, it) }

        if (tabPurchases != null && tabPurchases.isEmpty()) {
            display.showPurchasesSummary(tabLabels)
            display.showEmptyTransactions()
        } else {
            display.hideSummary()
            display.hideEmptyTransactions()
            display.showTransactions(currentSummary?.let { PurchaseMapper.mapPurchasesForTab(selectedTab, it, stringResolver) }, showAllTransactions)
        }

        // The overdue state is based on activePurchases whatever tab is selected; with no summary,
        // null is passed to the mapper.
        setEmptyStateVisible(PurchaseMapper.hasOverduePurchases(currentSummary?.activePurchases))
    }

    private fun handlePurchasesError(error: Throwable) {
        // A ValidationException shows the validation message; any other throwable shows the
        // generic one.
        when (error) {
            is ValidationException -> display.showErrorMessage(StringResources.validationErrorMessage)
            else -> display.showErrorMessage(StringResources.genericErrorMessage)
        }
    }

    private fun setEmptyStateVisible(accountsOverdue: Boolean) {
        if (accountsOverdue) display.showEmptyState() else display.hideEmptyState()
    }

    fun initialise(accountNumber: String) {
        // Must run before onResume, because resetState loads using this number; the common
        // presenter also gets the account type and number.
        this.accountNumber = accountNumber
        transactionsCommonPresenter.setAccountType(AccountType.BUY_NOW_PAY_LATER)
        transactionsCommonPresenter.setAccountNumber(accountNumber)
    }

    /**
     * Null when details are not loaded; otherwise the stored details are forwarded.
     */
    fun openStatement(): Unit? = accountDetails?.let { transactionsCommonPresenter.onAccountDetailsLoaded(it) }

    fun onNavigationClicked(id: Int) {
        // Only the toolbar home id is handled; other ids are ignored.
        if (id == android.R.id.home) {
            router.navigateBack()
        }
    }

    override fun onResume() {
        super.onResume()
        transactionsCommonPresenter.onResume()
        // Every resume clears state and reloads both sources after the common presenter resumes.
        resetState()
    }

    override fun onPause() {
        super.onPause()
        // Actions are disabled while paused; in the shown code only a reload triggered by onResume
        // leads back to a render.
        display.disableActions()
        transactionsCommonPresenter.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Must be called before initialise's loads can run, that is before onResume.
     */
    fun attach(display: JalroBexView, router: JalroBexRouter) {
        this.display = display
        this.router = router
    }

    fun attachCommonPresenter(display: AccountSettingsPresenter.Display, router: AccountSettingsPresenter.Router) {
        transactionsCommonPresenter.attach(display, router)
    }

    fun openAccountInfo(): Unit? = accountDetails?.let { transactionsCommonPresenter.showAccountDetails(it) }

    fun openBrandsPage() {
        router.openUrl(AppUrl.OUR_BRANDS.url)
    }

    fun navigateToAccount() {
        // Goes ahead only once details are loaded, though it passes the stored accountNumber
        // rather than the details.
        accountDetails?.let {
            router.navigateToAccountNavigation(navigationComponent, accountNumber)
        }
    }

    fun openPurchases() {
        transactionsCommonPresenter.onRemoveBraraVio()
    }

    fun onSearchClicked() {
        transactionsCommonPresenter.updateBraraVioButtons()
    }

    fun onExportClicked() {
        transactionsCommonPresenter.saveBraraVio()
    }

    fun openAccountDetails() {
        accountDetails?.let { router.openAccountDetailsScreen(it) }
    }

    /**
     * View contract driven by this presenter; showErrorMessage takes a string resource id, and
     * setIcon takes a drawable resource id.
     */
    interface JalroBexView {
        fun hideLoading()

        fun showTransactions(
            purchaseLineItems: List<PaymentItem>?,
            showAllTransactions: Boolean
        )

        fun showRefreshing()

        fun showFootprintAvailable()

        fun showFootprintCard()

        fun hideRefreshIndicator()

        fun hideEmptyState()

        fun showPurchasesSummary(summaryLabels: TabLabels)

        fun showFootprintUnavailable()

        fun showGenericError()

        fun showNetworkError()

        fun showEmptyTransactions()

        fun showErrorMessage(@StringRes messageRes: Int)

        fun hideEmptyTransactions()

        fun disableActions()

        fun hideSummary()

        fun showPurchasesCard()

        fun clearDisplay()

        fun showEmptyState()

        fun hideAllCards()

        fun hideErrors()

        fun showFootprint(summaryItem: AccountSummaryItem)

        fun showLoading()

        fun setIcon(@DrawableRes iconRes: Int)
    }

    /**
     * Navigation targets; openTransactions receives the selected tab so the next screen knows
     * which list the transaction came from.
     */
    interface JalroBexRouter {
        fun navigateToAccountNavigation(context: ContextInitializer, accountNumber: String)

        fun openTransactions(accountNumber: String, transactionId: String, selectedTab: Tab)

        fun navigateBack()

        fun openUrl(url: String)

        fun openAccountDetailsScreen(accountDetails: AccountDetails)
    }
}
