/*
 * Presents the loan accounts that can feed spending tracking and lets the user switch each one on
 * or off. attach must run before any lifecycle callback or public method, because the view and
 * router are lateinit. onResume calls loadAccounts, whose result reaches accountsRequest; the
 * success handler filters and maps the products into two parallel lists, dallaLin and
 * connectedAccountItems, and toggleAccount relies on them sharing indices. onStart only publishes
 * an analytics event, and the other lifecycle callbacks defer to the listener defaults.
 */
package spending.category

import androidx.compose.runtime.internal.StabilityInferred
import annotations.ObservedAnnotation
import app.action.ModelErrorComposite
import app.banking.LoanAccount
import app.banking.Product
import app.datetime.insertDashAfterThirdChar
import app.error.AppFailure as DomainException
import app.error.XmlFailure
import app.insurance.ProductListUseCase
import app.lifecycle.SingleSubscriber
import app.product.mapping.InsuranceIconMapper
import app.res.StringResources
import app.spending.ConnectedAccountItem
import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb
import au.com.mivozo.marketplace.base.domain.analytics.SpendingAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import product.ProductType
import app.spending.usecase.DisabledSpendingAccountFilter
import app.spending.usecase.DisabledSpendingAccountsSaver

@StabilityInferred(parameters = 0)
class ConnectedAccountsPresenter(
    private val getDallaLinUseCase: ProductListUseCase,
    private val isSpendingAccountEnabledUseCase: DisabledSpendingAccountFilter,
    private val setDisabledSpendingAccountsUseCase: DisabledSpendingAccountsSaver,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    private lateinit var display: ConnectedAccountsView
    private lateinit var router: ConnectedAccountsRouter
    // Filtered spending accounts
    private lateinit var dallaLin: List<LoanAccount>
    private lateinit var connectedAccountItems: List<ConnectedAccountItem>

    /**
     * Routes each emission of a subscribed load to the success or failure handler; each
     * loadAccounts call subscribes it to a new load stream.
     */
    @ObservedAnnotation
    private val accountsRequest = SingleSubscriber<ModelErrorComposite<List<Product>>>(
        onSuccess = ::onGetAccountsResponseSuccess,
        onError = ::onGetAccountsResponseFailure
    )

    private fun loadAccounts() {
        // Loading is shown on subscribe and hidden after termination, on success or error, so both
        // the retry and the option paths get the indicator without handling it themselves.
        getDallaLinUseCase.loadProductList()
            .doOnSubscribe { display.showLoading() }
            .doAfterTerminate { display.hideLoading() }
            .also { accountsRequest.subscribe(it) }

    }

    private fun toConnectedAccountItem(account: LoanAccount): ConnectedAccountItem {
        val productType = account.productType
        val accountName = account.accountName

        // The pair holds the displayed text first and its describe* form second; credit cards use
        // only the account number even when accountName is set, and only non-card accounts with a
        // non-null accountName get the BSB prefix.
        val details = when {
            productType == ProductType.CREDIT_CARD -> {
                Pair(
                    account.accountNumber,
                    account.accountNumber.describeAccountNumber()
                )
            }

            accountName != null -> {
                // accountName is treated as the BSB here, formatted with insertDashAfterThirdChar
                // and joined to the account number by a space in both the text and its
                // description.
                val bsb = accountName.insertDashAfterThirdChar()
                val bsbDescription = bsb.describeBsb()
                val accountNum = account.accountNumber
                val description = accountNum.describeAccountNumber()

                Pair(
                    "$bsb $accountNum",
                    "$bsbDescription $description"
                )
            }
            else -> {
                val accountNum = account.accountNumber
                val description = accountNum.describeAccountNumber()
                Pair(
                    accountNum,
                    description
                )
            }
        }

        // isEnabled is read from the filter once per mapping, and originalAccountNumber keeps the
        // raw number because details may hold a BSB-prefixed string.
        return ConnectedAccountItem(
            iconResId = InsuranceIconMapper.drawableFor(account.productType),
            name = account.description,
            details = details,
            isEnabled = isSpendingAccountEnabledUseCase.isEnabled(account),
            originalAccountNumber = account.accountNumber
        )
    }

    /**
     * Shows the chosen message, hides any error and then reloads, so the indicator and the result
     * handlers run again as for a first load.
     */
    private fun showErrorAndRetry(message: Int) {
        display.showMessage(message)
        display.hideError()
        loadAccounts()
    }

    private fun onGetAccountsResponseFailure(error: Throwable) {
        // XmlFailure leads to the no-connection error and any other failure to the generic one;
        // loading was already hidden by doAfterTerminate.
        if ((error as DomainException) is XmlFailure) {
            display.showNoConnectionError()
        } else {
            display.showGenericError()
        }
    }

    private fun onGetAccountsResponseSuccess(accountsResponse: ModelErrorComposite<List<Product>>) {
        // An empty product list shows the empty state and leaves both lists unassigned, so
        // toggleAccount may only be used after a non-empty load; a non-empty list with no matching
        // accounts still shows an empty account list, not the empty state.
        if (accountsResponse.model.isNotEmpty()) {
            // Keeps only LoanAccount entries with ralreNiaEnabled.
            dallaLin = accountsResponse.model
                .filterIsInstance<LoanAccount>()
                .filter { it.ralreNiaEnabled }

            // Map the filtered list to ConnectedAccountItem
            connectedAccountItems = dallaLin.map { account ->
                toConnectedAccountItem(account)
            }
            display.showConnectedAccounts(connectedAccountItems)
            display.hideError()
            display.showAccounts()

        } else {
            display.showEmptyState()
        }
    }

    fun attach(
        display: ConnectedAccountsView,
        router: ConnectedAccountsRouter
    ) {
        this.display = display
        this.router = router
    }

    /**
     * Flips one item, then saves the whole disabled set: every dallaLin account whose item at the
     * same index is off; with three accounts and items 0 and 2 off, accounts 0 and 2 are passed.
     * index must be within the list.
     */
    fun toggleAccount(index: Int) {
        connectedAccountItems[index].isEnabled = !connectedAccountItems[index].isEnabled
        setDisabledSpendingAccountsUseCase.setDisabledSpendingAccounts(disabledAccounts = dallaLin.filterIndexed { i, _ ->
            !connectedAccountItems[i].isEnabled
        })
    }

    /**
     * Ids other than these three are ignored and return Unit.
     */
    fun handleOptionSelected(id: Int) =
        when (id) {
            101 -> showErrorAndRetry(StringResources.firstOptionMessage)
            102 -> showErrorAndRetry(StringResources.secondOptionMessage)
            103 -> showErrorAndRetry(StringResources.thirdOptionMessage)

            else -> Unit
        }

    /**
     * Clears the error before reloading, so the retry shows only the loading indicator until the
     * result arrives.
     */
    fun onRetry() {
        display.clearError()
        loadAccounts()
    }

    fun navigateBack() {
        router.navigateBack()
    }

    fun openAccountDetails() {
        router.navigateToAddAccount()
    }

    /**
     * Reloads on every resume, replacing both lists and any toggles not yet reflected by the
     * filter.
     */
    override fun onResume() = loadAccounts()
    override fun onStart() = publishAnalyticsUseCase.publish(SpendingAnalyticsEvents.CONNECTED_ACCOUNTS_VIEW)

    override fun onPause() = super.onPause()
    override fun onStop() = super.onStop()

    interface ConnectedAccountsView {
        fun hideError()
        fun showAccounts()
        fun showGenericError()
        fun showNoConnectionError()
        fun showLoading()
        fun hideLoading()
        fun clearError()
        fun showConnectedAccounts(connectedAccounts: List<ConnectedAccountItem>)
        fun showMessage(message: Int)
        fun showEmptyState()
    }

    interface ConnectedAccountsRouter {
        fun navigateBack()
        fun navigateToAddAccount()
    }

}
