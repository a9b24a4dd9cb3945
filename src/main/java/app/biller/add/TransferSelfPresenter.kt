/*
 * Loads the accounts that can receive a transfer from one source account, maps them to display
 * items and drives the Display through loading, content, empty or error states, while the Router
 * handles navigation. attach must run before any other call, since display and router are lateinit
 * and every path reads one of them. startWithAccount stores the source account that later retries
 * and reloads reuse. The request goes through a SingleSubscriber whose success and failure
 * callbacks are the two private handlers below, and onResume asks that subscriber to subscribe
 * again if needed.
 */
package app.biller.add

import app.account.biller.Account2
import app.payments.model.Account
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import app.error.BaseError
import app.error.AppFailure
import app.error.LoanFailure
import app.error.NoticeFailure
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.transfer.mapper.accountToItem
import app.transfer.mapper.TransferMappers
import app.payments.model.AccountDisplayItem
import analytics.screens.AnalyticsScreen
import app.transfer.TransferToSelfToAccountsUseCase

/**
 * Presenter for the transfer-to-self destination account picker.
 *
 * Loads the accounts that can receive a transfer from the chosen source account,
 * switches between loading, error, empty and content states, and routes the
 * selected account onwards.
 */
class TransferSelfPresenter(
    private val getTransferToSelfToAccountsUseCase: TransferToSelfToAccountsUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : LifecycleListener {

    interface Display {
        fun showLoading()
        fun showAccounts(accounts: List<AccountDisplayItem>)
        fun showEmptyState()
        fun showNetworkError()
        fun showServiceError()
        fun showValidationError()
        fun showErrorWithRetry(retryAction: () -> Unit, onWelcome: () -> Unit)
        fun hideLoading()
        fun hideContent9()
        fun clearErrors()
    }

    interface Router {
        fun navigateBack()
        fun navigateToHome()
        fun navigateToTransfer(account: Account)
        fun navigateToUrl(url: String)
    }

    private lateinit var display: Display
    private lateinit var router: Router
    /**
     * Set only by startWithAccount; onErrorRetryClick and reloadAccounts read it, so calling
     * either before startWithAccount throws UninitializedPropertyAccessException.
     */
    private lateinit var fromAccount: String

    @ObservedAnnotation
    private val accountsRequest = SingleSubscriber(::onAccountsSuccess, ::onAccountsFailure)

    private fun loadAccounts(fromAccount: String) {
        // showLoading runs when the subscriber subscribes and hideLoading runs after the request
        // ends, on success and on failure alike.
        val request = getTransferToSelfToAccountsUseCase
            .getToAccounts(fromAccount)
            .map { mapAccounts(it) }
            .doOnSubscribe { display.showLoading() }
            .doAfterTerminate { display.hideLoading() }

        accountsRequest.subscribe(request)
    }

    /**
     * Each Account2 goes through TransferMappers.toAccount, then accountToItem, keeping the order
     * and count of the list.
     */
    private fun mapAccounts(accounts: List<Account2>): List<AccountDisplayItem> {
        return accounts.map { accountToItem(TransferMappers.toAccount(it)) }
    }

    /**
     * Only a LoanFailure offers a retry, wired to onErrorRetryClick, with navigateBack as the
     * other choice.
     */
    private fun onAccountsFailure(e: Throwable) {
        // Branches are tried top to bottom and the first matching type wins; any other
        // AppFailure gets the network error.
        when (e as AppFailure) {
            is XmlFailure -> display.showValidationError()
            is NoticeFailure -> display.showNetworkError()
            is LoanFailure -> display.showErrorWithRetry(::onErrorRetryClick, router::navigateBack)
            is BaseError -> display.showServiceError()
            else -> display.showNetworkError()
        }
    }

    private fun onAccountsSuccess(accounts: List<AccountDisplayItem>) {
        // An empty list shows the empty state instead of an empty account list.
        if (accounts.isEmpty()) {
            display.showEmptyState()
        } else {
            display.showAccounts(accounts)
        }
    }

    /**
     * Must be called before startWithAccount or any user action, or the lateinit fields throw.
     */
    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun onAccountSelected(accountDisplayItem: AccountDisplayItem) {
        router.navigateToTransfer(accountDisplayItem.account)
    }

    /**
     * Errors are cleared and content hidden before the reload, which reuses the stored source
     * account.
     */
    fun onErrorRetryClick() {
        display.clearErrors()
        display.hideContent9()
        loadAccounts(fromAccount)
    }

    fun startWithAccount(fromAccount: String) {
        // Stored before loading so a later retry or reload can reuse it; the analytics event is
        // published after the request starts.
        this.fromAccount = fromAccount
        loadAccounts(fromAccount)
        publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_SELF_TO_ACCOUNT)
    }

    override fun onResume() {
        accountsRequest.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_TRANSFER_SELF)
    }

    /**
     * Back goes to the home screen, the same as close, not through navigateBack.
     */
    fun goBack() {
        router.navigateToHome()
    }

    fun close() {
        router.navigateToHome()
    }

    fun reloadAccounts() {
        loadAccounts(fromAccount)
    }

    fun openOurBrands() {
        router.navigateToUrl(AppUrl.OUR_BRANDS.url)
    }

}
