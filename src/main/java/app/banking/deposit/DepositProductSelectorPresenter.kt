/*
 * Drives the deposit product selector screen: it loads the application workflow for a chosen
 * category, turns it into expandable product sections and routes the user to the screen or URL
 * that opens the selected product. onCategorySelected stores the category and starts the load
 * through a SingleSubscriber, whose success and failure callbacks update the view. Product items
 * and disclaimer texts are kept as state so that toggleProductItem can rebuild the sections
 * without reloading. onProductSelected publishes two analytics events and then picks a destination
 * from a feature flag, the action's launch strategy and link, the cached user status and two
 * product checks. bindDisplayAndRouter must be called before any load or selection.
 */
package app.banking.deposit

import analytics.screens.AnalyticsScreen
import annotations.ObservedAnnotation
import app.account.state.ContextInitializer
import app.auth8.CachedUserStatusProvider
import app.auth8.OpenStatusChecker
import app.datetime.removeSpaces
import app.datetime.toUri
import app.deposit.DepositAccountProductItem
import app.details.DetailsAction
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import au.com.mivozo.marketplace.base.domain.analytics.DepositApplicationAnalyticsPageEvents
import au.com.mivozo.marketplace.base.domain.analytics.DepositApplicationProductSelectorEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import deposit.application.DepositAccountApplicationWorkflow
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import deposit.BuyNowPayLaterChecker
import deposit.DepositApplicationUseCase
import deposit.DepositsApplicationUrlBuilder
import deposit.products.buildSections
import deposit.products.getAccountSlug
import deposit.products.toProductItems
import java.net.URI
import java.util.Locale

class DepositProductSelectorPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getDepositAccountApplicationWorkflowUseCase: DepositApplicationUseCase,
    private val getDepositApplicationProductTypeUrlUseCase: DepositsApplicationUrlBuilder,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val getCachedUserStatusUseCase: CachedUserStatusProvider,
    private val isWebViewRequiredUseCase: OpenStatusChecker,
    private val isJalroBexProductUseCase: BuyNowPayLaterChecker,
    private val navigationComponent: ContextInitializer
) : LifecycleListener {
    private lateinit var display: DepositProductSelectorView
    private lateinit var router: DepositProductSelectorRouter

    /**
     * Each lateinit value is set by onCategorySelected or by a successful load; toggleProductItem
     * used before the first load throws.
     */
    private lateinit var category: String
    private lateinit var depositAccountProductItems: List<DepositAccountProductItem>
    private lateinit var productsDisclaimer: String
    private lateinit var productsDisclaimerContentDescription: String

    /**
     * Results of the workflow request go to onGetApplicationWorkflowSuccess or
     * onGetApplicationWorkflowFailure; onResume calls subscribeIfNeeded on it.
     */
    @ObservedAnnotation
    private val workflowLoader = SingleSubscriber<DepositAccountApplicationWorkflow>(
        onSuccess = this::onGetApplicationWorkflowSuccess,
        onError = this::onGetApplicationWorkflowFailure
    )

    /**
     * Reads category, so onCategorySelected must set it first; doAfterTerminate hides the loading
     * indicator after both success and error.
     */
    private fun loadProducts() {
        workflowLoader.subscribe(
            getDepositAccountApplicationWorkflowUseCase.loadApplicationWorkflow(category)
                .doOnSubscribe { display.onLoadStarted() }
                .doAfterTerminate { display.hideLoading() }
        )
    }

    /**
     * An XmlFailure is shown as a network error with the product list hidden; any other error gets
     * the generic error view.
     */
    private fun onGetApplicationWorkflowFailure(error: Throwable) {
        when (error) {
            is XmlFailure -> showNetworkError()
            else -> showGenericError()
        }
    }

    private fun showGenericError() {
        display.showLoading()
        display.showGenericError()
    }

    private fun showNetworkError() {
        display.hideProducts()
        display.showNetworkError()
    }

    /**
     * Replaces the product items with the newly built ones, so expanded states from an earlier
     * load are not carried over.
     */
    private fun onGetApplicationWorkflowSuccess(workflow: DepositAccountApplicationWorkflow) {
        depositAccountProductItems = toProductItems(workflow)

        // A null disclaimer keeps the text from the previous load; on the first load it becomes an
        // empty string so that the lateinit field is always set.
        workflow.productsDisclaimer?.let {
            productsDisclaimer = it
        } ?: run {
            if (!::productsDisclaimer.isInitialized) productsDisclaimer = ""
        }

        // With no content description supplied, the disclaimer text is reused, so the accessible
        // text matches what is shown.
        workflow.productsDisclaimerContentDescription?.let {
            productsDisclaimerContentDescription = it
        } ?: run {
            productsDisclaimerContentDescription = productsDisclaimer
        }

        // The list is cleared before the new sections are shown.
        display.clearProductList()
        display.showProducts(
            buildSections(
                depositAccountProductItems = depositAccountProductItems,
                disclaimer = productsDisclaimer,
                productsDisclaimerContentDescription = productsDisclaimerContentDescription
            )
        )
    }

    fun bindDisplayAndRouter(
        display: DepositProductSelectorView,
        router: DepositProductSelectorRouter
    ) {
        this.display = display
        this.router = router
    }

    /**
     * Flips isExpanded on the matching item in place, then rebuilds every section from the stored
     * items and disclaimer texts.
     */
    fun toggleProductItem(depositAccountProductItem: DepositAccountProductItem) {
        depositAccountProductItems.indexOf(depositAccountProductItem)
            .let { index ->
                depositAccountProductItems[index]
                    .apply {
                        isExpanded = depositAccountProductItems[index].isExpanded.not()
                    }
            }

        display.showProducts(
            buildSections(
                depositAccountProductItems = depositAccountProductItems,
                disclaimer = productsDisclaimer,
                productsDisclaimerContentDescription = productsDisclaimerContentDescription
            )
        )
    }

    /**
     * Each call stores the new category and starts a fresh load.
     */
    fun onCategorySelected(category: String) {
        this.category = category
        loadProducts()
    }

    /**
     * Also switches the MeltaTec context to the open-account screen on every resume.
     */
    override fun onResume() {
        workflowLoader.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_OPEN_ACCOUNT)
    }

    /**
     * Both analytics events are published before any routing, whichever branch is taken. For
     * productType "Term Deposit" the first event gets "term deposit" and the second gets the value
     * after removeSpaces and lowercasing. Locale.ROOT keeps the lowercasing the same on every
     * device locale.
     */
    fun onProductSelected(
        productType: String,
        depositAccountProductAction: DepositAccountProductItem.DepositAccountProductAction,
        displayTitle: String
    ) {
        depositAccountProductAction.link.let {
            publishAnalyticsUseCase.publish(
                DepositApplicationProductSelectorEvents.buildProductSelectorPageAnalyticsEvent(
                    productType = productType.lowercase(Locale.ROOT),
                    buttonName = depositAccountProductAction.name.removeSpaces()
                        .lowercase(Locale.ROOT)
                )
            )

            publishAnalyticsUseCase.publish(
                DepositApplicationAnalyticsPageEvents.buildApplicationStartedAnalyticsEvent(
                    productName = productType.removeSpaces()
                        .lowercase(Locale.ROOT)
                )
            )

            // With the flag on and a non-empty link, the link decides the route: launch strategy
            // "webview", in any letter case, opens it in the web view with displayTitle; any other
            // strategy opens it with navigation. Both branches return, so the checks below are
            // skipped.
            if (configuration.enableXapiDrivenOpenNewAccountUrlsFlag && !it.isNullOrEmpty()) {
                if (depositAccountProductAction.launchStrategy?.lowercase(Locale.ROOT) == WEB_VIEW) {
                    router.openWebViewUrl(it.toUri(), displayTitle)
                    return
                }

                router.openUrlWithNavigation(it.toUri(), navigationComponent)
                return
            }

            // Existing bank customers get the in-app web view, built from the existing-customer
            // base URL and the opening slug, with productType as the title. Other customers are
            // sent out with navigation to a new-customer URL built from the non-opening slug.
            if (isWebViewRequiredUseCase.isOpen(depositAccountProductAction.name)) {
                if (getCachedUserStatusUseCase.getCachedUserStatus().isExistingBankCustomer) {
                    router.openWebViewUrl(
                        url = getDepositApplicationProductTypeUrlUseCase.buildApplicationUri(
                            baseUrl = configuration.depositsApplicationExistingBankCustomerUrl,
                            productType = getAccountSlug(
                                type = productType,
                                isOpeningSlug = true
                            )
                        ),
                        title = productType
                    )
                } else {
                    // The isJalroBex check picks which new-customer base URL is used.
                    if (isJalroBexProductUseCase.isJalroBex(productType)) {
                        router.openUrlWithNavigation(
                            getDepositApplicationProductTypeUrlUseCase.buildApplicationUri(
                                baseUrl = configuration.jalroBexApplicationNewBankCustomerUrl,
                                productType = getAccountSlug(
                                    type = productType,
                                    isOpeningSlug = false
                                )
                            ),
                            navigationComponent
                        )
                    } else {
                        router.openUrlWithNavigation(
                            getDepositApplicationProductTypeUrlUseCase.buildApplicationUri(
                                baseUrl = configuration.depositsApplicationNewBankCustomerUrl,
                                productType = getAccountSlug(
                                    type = productType,
                                    isOpeningSlug = false
                                )
                            ),
                            navigationComponent
                        )
                    }
                }
            } else {
                // When no web view is required, a null link means nothing happens at all.
                if (it != null) {
                    router.openUrlWithNavigation(it.toUri(), navigationComponent)
                }
            }
        }
    }

    /**
     * Resets the view to its initial loading state, then reloads using the category already
     * stored.
     */
    fun onRetryClicked() {
        display.hideProducts()
        display.showLoading()
        display.showInitialState()

        loadProducts()
    }

    /**
     * Opens a fixed catalogue URI with navigation.
     */
    fun onCatalogueClicked() {
        router.openUrlWithNavigation(
            url = URI("demo-app://catalogue"),
            navigationComponent
        )
    }

    /**
     * Only the toolbar home item is handled; any other id is ignored.
     */
    fun onNavigationClicked(itemId: Int) {
        when (itemId) {
            android.R.id.home -> router.navigateBack()
        }
    }

    /**
     * Publishes the select-product page event on every start, so returning to the screen logs it
     * again.
     */
    override fun onStart() {
        publishSelectProductEvent()
    }

    private fun publishSelectProductEvent() {
        publishAnalyticsUseCase.publish(
            event = DepositApplicationAnalyticsPageEvents.DEPOSIT_APPLICATION_SELECT_PRODUCT
        )
    }

    interface DepositProductSelectorView {
        fun showInitialState()
        fun clearProductList()
        fun showProducts(products: List<DetailsAction>)
        fun showGenericError()
        fun showNetworkError()
        fun hideLoading()
        fun onLoadStarted()
        fun showLoading()
        fun hideProducts()
    }

    /**
     * Implemented by the host screen to carry out navigation; openUrlWithNavigation also receives
     * the navigation component that was injected here.
     */
    interface DepositProductSelectorRouter {
        fun openUrlWithNavigation(url: URI, intentDestination: ContextInitializer)
        fun openWebViewUrl(url: URI, title: String)
        fun navigateBack()
    }

    private companion object {
        /**
         * Compared with the action's lowercased launchStrategy in onProductSelected.
         */
        const val WEB_VIEW = "webview"
    }
}
