/*
 * Loads the accounts a user can pay from for one payee type, optionally narrows them, and shows
 * them on a view, with a router handling navigation. setTransferType stores the type, the filter
 * flag and any already chosen account, which the loading path and onResume read, so it and attach
 * must run before initialise, onStart or onResume. Each fetch picks a use case by type, maps and
 * filters the result, and subscribes it through accountsLoader. Success shows either the list or
 * an empty state, and each failure type maps to its own error screen.
 */
package app.biller.add

import account.model.PayeeType
import analytics.screens.AnalyticsScreen
import app.account.biller.Account2
import annotations.ObservedAnnotation
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.payments.model.Account
import app.payments.model.AccountDisplayItem
import app.transfer.LoadBillerFromAccountsUseCase
import app.transfer.LoadOthersFromAccountsUseCase
import app.transfer.TransferToSelfFromAccountsUseCase
import app.transfer.mapper.accountToItem
import app.transfer.mapper.TransferMappers
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.error.AppFailure
import app.error.LoanFailure
import app.error.NoticeFailure
import app.error.UnavailableError
import app.error.XmlFailure
import meltatec.MeltaTecContextChanger
import io.reactivex.rxjava3.core.Single

class SelectAccountPresenter(
    private val getTransferToSelfFromAccountsUseCase: TransferToSelfFromAccountsUseCase,
    private val getTransferToBillerFromAccountsUseCase: LoadBillerFromAccountsUseCase,
    private val getTransferToOthersFromAccountsUseCase: LoadOthersFromAccountsUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : LifecycleListener {

    /**
     * Contract the presenter drives; showLoading and hideLoading bracket every fetch started by
     * getFromAccounts.
     */
    interface SelectAccountView {
        fun showAccountList(accounts: List<AccountDisplayItem>)
        fun showLoading()
        fun hideLoading()
        fun showContent()
        fun hideConnectionError()
        fun showEmptyState()
        fun showErrorDialog(onRetry: () -> Unit, onCancel: () -> Unit)
        fun showServiceError()
        fun showConnectionError()
        fun showValidationError()
    }

    interface SelectAccountRouter {
        fun navigateToTransfer(account: Account)
        fun closeAccountSelection()
        fun navigateBack()
        fun openUrl(url: String)
    }

    /**
     * These three lateinit fields throw UninitializedPropertyAccessException if read before attach
     * or setTransferType has assigned them.
     */
    private lateinit var display: SelectAccountView
    private lateinit var router: SelectAccountRouter
    private lateinit var transferType: PayeeType
    /**
     * When false, every loaded account is shown and no feature or selected-account check applies.
     */
    private var filtered: Boolean = false

    /**
     * Read only by the SELF filter, to leave out the account already picked for the other side of
     * the transfer.
     */
    private var selectedAccount: Account? = null

    /**
     * Every fetch is routed through this subscriber, so results always arrive at onAccountsSuccess
     * or onAccountsFailure.
     */
    @ObservedAnnotation
    private val accountsLoader = SingleSubscriber<List<AccountDisplayItem>>(
        this::onAccountsSuccess,
        this::onAccountsFailure
    )

    /**
     * The filter runs inside the Single's map, so the subscriber only ever receives display items,
     * never raw accounts.
     */
    private fun loadAccounts(transferType: PayeeType): Single<List<AccountDisplayItem>> {
        return when (transferType) {
            PayeeType.SELF -> {
                getTransferToSelfFromAccountsUseCase.getFromAccounts()
            }
            PayeeType.BPAY -> {
                getTransferToBillerFromAccountsUseCase.loadFromAccounts()
            }
            PayeeType.OTHERS -> getTransferToOthersFromAccountsUseCase.loadFromAccounts()
        }.map {
            filterAccounts(it)
        }
    }

    /**
     * For example, SELF with a selected display of "123": an account showing "123" fails the
     * inequality, a null display falls to false, and "456" passes only if supportsPaySelf is true.
     * A null selectedAccount excludes only null displays. Elvis binds tighter than &&, so the
     * feature check applies to every account.
     */
    private fun filterAccounts(accounts: List<Account2>) =
        if (filtered) {
            when (transferType) {
                // the already selected account and accounts without a number are left out
                PayeeType.SELF -> accounts.filter {
                    it.number.display?.let { display ->
                        display != selectedAccount?.number?.display
                    } ?: false &&
                        (it.features?.scheduledPaymentFeatures?.supportsPaySelf ?: false)
                }
                // A missing features object or flag counts as false, so the account is dropped.
                PayeeType.BPAY -> accounts.filter {
                    it.features?.scheduledPaymentFeatures?.supportsPayBiller ?: false
                }
                PayeeType.OTHERS -> accounts.filter {
                    it.features?.scheduledPaymentFeatures?.supportsPayOther ?: false
                }
            }.mapToDisplayItems()
        } else accounts.mapToDisplayItems()

    /**
     * Runs from initialise, onStart, onRetry and the error dialog's retry. doAfterTerminate hides
     * loading after both success and error.
     */
    private fun getFromAccounts() {
        accountsLoader.subscribe(
            loadAccounts(transferType)
                .doOnSubscribe { display.showLoading() }
                .doAfterTerminate { onFetchTerminated() }
        )
    }

    private fun onFetchTerminated() {
        display.hideLoading()
    }

    /**
     * Each account is converted with TransferMappers.toAccount before accountToItem builds its
     * display item.
     */
    private fun List<Account2>.mapToDisplayItems() =
        map {
            accountToItem(TransferMappers.toAccount(it))
        }

    private fun onAccountsFailure(error: Throwable) {
        // Every error reaching here is expected to be a AppFailure; any other type fails this
        // cast instead of showing an error.
        val domainError = error as AppFailure
        with(display) {
            // Failure types not listed here get the same connection error as NoticeFailure.
            when (domainError) {
                is XmlFailure -> showValidationError()
                is NoticeFailure -> showConnectionError()
                is UnavailableError -> showServiceError()
                is LoanFailure -> showErrorDialog(
                    onRetry = this@SelectAccountPresenter::getFromAccounts,
                    onCancel = router::navigateBack
                )
                else -> showConnectionError()
            }
        }
    }

    private fun onAccountsSuccess(loadedAccounts: List<AccountDisplayItem>) {
        // An empty list can also result from the filter removing every account, not only from an
        // empty response.
        if (loadedAccounts.isEmpty()) {
            display.showEmptyState()
        } else {
            display.showAccountList(loadedAccounts)
        }
    }

    fun attach(
        display: SelectAccountView,
        router: SelectAccountRouter
    ) {
        this.display = display
        this.router = router
    }

    fun onAccountSelected(accountDisplayItem: AccountDisplayItem) {
        router.navigateToTransfer(accountDisplayItem.account)
    }

    /**
     * Clears any earlier connection error before the fetch, so a retry starts from the content
     * view.
     */
    fun initialise() {
        display.hideConnectionError()
        display.showContent()
        getFromAccounts()
    }

    /**
     * Each call publishes one analytics event for the given type, so calling it twice records two
     * events.
     */
    fun setTransferType(transferType: PayeeType, filtered: Boolean, selectedAccount: Account?) {
        this.transferType = transferType
        this.filtered = filtered
        this.selectedAccount = selectedAccount
        when (transferType) {
            PayeeType.SELF -> {
                publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_SELF_SELECT_ACCOUNT)
            }
            PayeeType.BPAY -> {
                publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_BPAY_SELECT_ACCOUNT)
            }
            PayeeType.OTHERS -> {
                publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_OTHERS_SELECT_ACCOUNT)
            }
        }
    }

    /**
     * Tags the MeltaTec session with a screen matching the transfer type, so transferType must
     * already be set.
     */
    override fun onResume() {
        accountsLoader.subscribeIfNeeded()
        when (transferType) {
            PayeeType.SELF -> {
                meltaTecChangeContextUseCase.changeContext(
                    AnalyticsScreen.APP_TRANSFER_SELF
                )
            }
            PayeeType.BPAY -> {
                meltaTecChangeContextUseCase.changeContext(
                    AnalyticsScreen.APP_TRANSFER_BPAY
                )
            }
            PayeeType.OTHERS -> {
                meltaTecChangeContextUseCase.changeContext(
                    AnalyticsScreen.APP_TRANSFER_SOMEONE
                )
            }
        }
    }

    /**
     * initialise also fetches, so calling both on the same screen loads the accounts twice.
     */
    override fun onStart() {
        getFromAccounts()
    }

    fun onCloseClicked() {
        router.closeAccountSelection()
    }

    /**
     * Back closes the selection like the close button, unlike the error dialog's cancel, which
     * navigates back.
     */
    fun onBackClicked() {
        router.closeAccountSelection()
    }

    fun onRetry() {
        getFromAccounts()
    }

    fun openOurBrands() {
        router.openUrl(AppUrl.OUR_BRANDS.url)
    }
}
