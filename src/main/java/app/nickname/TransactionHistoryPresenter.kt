/*
 * Presenter behind an account's transactions screen: it loads the account's details and pages of
 * its transactions, then turns them into rows for the view. Two SingleSubscriber jobs carry the
 * requests, and their callbacks write the shared state (accountDetails, accountSummary, the
 * transactions list, canLoadMore, loadState). render rebuilds the row list from that state plus
 * the current filter and query, and TransactionSearchController narrows it when a query is set.
 * Nickname, manage and quick balance actions go through AccountSettingsPresenter. attach must run
 * before loadAccount, because every callback writes to display and the loads read accountNumber.
 */
package app.nickname

import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes

import account.model.PayeeType
import annotations.ObservedAnnotation
import app.account.state.ContextInitializer
import app.account.summary.AccountSummaryItem
import app.account.summary.AccountType
import app.account.summary.CarbonFootPrintInfo
import app.accounttype.AccountSummaryMapper
import app.dialog.SelsaVanItem
import app.lifecycle.SingleSubscriber
import app.model.RalreNiaAccountDetailsItem
import app.model2.AccountDetails
import app.payments.model.Account
import app.presenters.AccountDetailsPresenter
import app.receipt.BankingNavigator
import app.transaction.BaseTransactionItem
import app.transactions.FilterType
import app.transactions.LoadingState
import app.transaction.TransactionDateItem
import app.transaction.TransactionItem
import app.transaction.TransactionStatusItem
import app.transactions3.AmountType
import app.transactions3.Transaction
import app.transactions3.TransactionHistory
import app.transactions4.TransactionHistoryFetcher
import app.transactions4.TransactionHistoryReset
import app.util.MoneyFormat
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.account.summary.AccountNumber2
import chat.navigation.ChatNavigator
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import res.R

/**
 * An account's transactions screen: the account's summary on top, its transactions below, grouped
 * by day, page by page, filtered by tab and by the search query. The nickname and quick balance
 * settings go through the shared AccountSettingsPresenter, attached by attachCommonPresenter.
 */
class TransactionHistoryPresenter(
    private val transactionsCommonPresenter: AccountSettingsPresenter,
    private val bankingUsecaseRouterComponent: AccountDetailsPresenter,
    private val fetchTransactionHistoryUseCase: TransactionHistoryFetcher,
    private val resetTransactionHistoryUseCase: TransactionHistoryReset,
    private val stringResolver: ResourceHelper,
    private val config: AppConfig,
    private val navigationComponent: ContextInitializer,
) : BankingNavigator() {

    /**
     * Set only by attach. Every load callback and most handlers reach display or router, so any of
     * them running before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var display: Display2
    private lateinit var router: Router
    /**
     * Set by loadAccount. loadTransactions, refreshAccountSummary and the router calls read it, so
     * they cannot run before the first loadAccount.
     */
    private lateinit var accountNumber: String
    /**
     * A one-shot flag: onAccountDetailsLoaded clears it after opening the nickname dialog, so
     * later detail loads (refresh, transfer, nickname update) do not reopen the dialog.
     */
    private var editNickname = false
    /**
     * Stays null until the first details arrive. The handlers that need it return without effect
     * while it is null.
     */
    private var accountDetails: AccountDetails? = null
    private var accountSummary: AccountSummaryItem? = null
    /**
     * Only PENDING changes what render keeps (pending transactions only). Every other value keeps
     * all transactions.
     */
    private var filter = FilterType.ALL
    private var query = ""
    /**
     * Holds the pages in arrival order, pending before posted within each page. Only a reset
     * clears it. Its size is the offset for the next page, and render sorts a copy.
     */
    private val transactions = mutableListOf<Transaction>()
    private var canLoadMore = false
    /**
     * Set to true just before a fetch is subscribed and cleared in that fetch's doFinally.
     * loadNextPage checks it so that two pages never load at once.
     */
    private var isLoading = false
    /**
     * Stays NONE until the first page. After that it is LOADING or NO_MORE_AVAILABLE, or
     * ERROR_RETRY when a later page fails. Any value other than NONE adds a status row at the end
     * of the list.
     */
    private var loadState = LoadingState.NONE
    /**
     * The last full row list from render, before search. The controller's second callback puts it
     * back on screen.
     */
    private var displayItems: List<BaseTransactionItem> = emptyList()

    @ObservedAnnotation
    private var accountDetailsJob = SingleSubscriber(::onAccountDetailsLoaded, ::onAccountDetailsFailure)

    @ObservedAnnotation
    private var transactionsJob = SingleSubscriber(::onTransactionsLoaded, ::onTransactionsFailure)

    /**
     * Search results come back through showSearchResults. The trailing lambda shows the unsearched
     * displayItems.
     */
    private val searchController = TransactionSearchController(::showSearchResults) { showItems(displayItems) }

    fun attach(display: Display2, router: Router) {
        this.display = display
        this.router = router
    }

    /**
     * Separate from attach: the shared presenter gets its own display and router.
     */
    fun attachCommonPresenter(display: AccountSettingsPresenter.Display, router: AccountSettingsPresenter.Router) {
        transactionsCommonPresenter.attach(display, router)
    }

    /** Loads the account's details and its first page of transactions; editNickname opens the nickname dialog once loaded. */
    fun loadAccount(accountNumber: String, editNickname: Boolean) {
        // Assigned first, because loadTransactions and the shared presenter's calls use this
        // account number.
        this.accountNumber = accountNumber
        this.editNickname = editNickname
        transactionsCommonPresenter.setAccountNumber(accountNumber)
        loadAccountDetails(bankingUsecaseRouterComponent.getAccountDetails(accountNumber))
        // The reset clears the list and shows the loading state, so a new account never shows rows
        // from an earlier one.
        loadTransactions(reset = true)
    }

    /**
     * asyncChatFlag picks between the two menu resources.
     */
    @MenuRes
    fun optionsMenuRes(): Int = if (config.asyncChatFlag) R.menu.menu_main_async_chat else R.menu.menu_main

    override fun onResume() {
        // Both jobs are re-subscribed on resume. onPause disposes only the search controller.
        accountDetailsJob.subscribeIfNeeded()
        transactionsJob.subscribeIfNeeded()
        transactionsCommonPresenter.onResume()
    }

    override fun onPause() {
        searchController.dispose()
        transactionsCommonPresenter.onPause()
    }

    private fun loadAccountDetails(details: io.reactivex.rxjava3.core.Single<AccountDetails>) {
        // doFinally hides the loading indicator whether the details arrive or fail.
        accountDetailsJob.subscribe(details.doFinally { display.hideLoadingIndicator() })
    }

    /**
     * Also reached through showAccountDetails after a nickname update, so it can run many times.
     * The details and summary are stored before any view call, so the click handlers always see
     * the latest values.
     */
    private fun onAccountDetailsLoaded(details: AccountDetails) {
        accountDetails = details
        val summary = AccountSummaryMapper.toAccountSummary(details, config.enableBankTransactionCarbonFootprintFlag)
        accountSummary = summary
        transactionsCommonPresenter.setAccountType(summary.accountType)
        display.showAccountSummary(summary)
        display.showAccountCode(summary.nicknameOrProductType.orEmpty())
        display.showAccountLinked()
        display.enableRefresh()
        transactionsCommonPresenter.updatePresentationSummary(summary)
        transactionsCommonPresenter.updateManageAccountVisibility(details)
        transactionsCommonPresenter.updateBalanceVisibility(details)
        showActions(details, summary.accountType)
        showCarbonFootprint(summary.carbonFootprintItem)
        if (details.pawWave) display.showPawWaveBanner()
        // A loan that can be managed shows the header icon that opens its management page, its cashback banner
        // and the summary row that opens its cashback offer.
        if (details.buttonToggle?.canManageLoan == true) {
            display.setIcon(R.drawable.ICON_LOAN)
            display.showInsightsActions()
            display.showBsbDetails()
        }
        display.showWarningBanner()
        if (editNickname) {
            editNickname = false
            transactionsCommonPresenter.showAccountDetails(details)
        }
    }

    /**
     * Earlier accountDetails are kept, so clicks still act on the last details that loaded.
     */
    private fun onAccountDetailsFailure(error: Throwable) {
        display.hideStatusViews()
        display.showGenericError()
    }

    /**
     * The when takes the first case that matches. A null toggle hides all actions. A mortgage or
     * personal loan shows the loan banner whatever its transfer flags are. Any other account hides
     * its transfer actions only when all three transfer flags are false. Example: a PERSONAL_LOAN
     * with all flags false gets only showLoanBanner.
     */
    private fun showActions(details: AccountDetails, accountType: AccountType) {
        val toggle = details.buttonToggle
        when {
            toggle == null -> display.hideAccountActions()
            accountType == AccountType.MORTGAGE_LOAN || accountType == AccountType.PERSONAL_LOAN -> display.showLoanBanner()
            !toggle.transferToSelfButton && !toggle.transferToOtherButton && !toggle.transferBpayButton -> display.hideTransferActions()
        }
    }

    private fun showCarbonFootprint(info: CarbonFootPrintInfo?) {
        if (info == null) {
            display.hideRefreshIndicator()
            display.hideCarbonHeader()
        } else {
            display.showCarbonInsightsCard()
            display.showCarbonHeader()
        }
    }

    /**
     * On a reset, the use case and the list are cleared before the fetch, so the offset passed is
     * 0. Otherwise the offset is the current count: after two pages of 20 it is 40.
     */
    private fun loadTransactions(reset: Boolean) {
        if (reset) {
            resetTransactionHistoryUseCase.reset()
            transactions.clear()
            display.showLoadingState()
        }
        // Set before subscribing, so a loadNextPage call made while this fetch runs is ignored.
        isLoading = true
        transactionsJob.subscribe(
            fetchTransactionHistoryUseCase.fetchTransactionHistory(accountNumber, null, transactions.size, reset)
                // Pages short of the minimum chain on to the next one once this page is delivered, so a page answered
                // at once from the cache is not subscribed again.
                .doAfterSuccess { if (!it.minimumItemsMet && it.canLoadMore) loadTransactions(reset = false) }
                .doFinally { isLoading = false }
        )
    }

    /**
     * Example: a first page that is empty but has canLoadMore true shows the content view with a
     * LOADING status row, and the next page is requested after this callback.
     */
    private fun onTransactionsLoaded(history: TransactionHistory) {
        transactions += history.pendingTransactions + history.postedTransactions
        canLoadMore = history.canLoadMore
        loadState = if (canLoadMore) LoadingState.LOADING else LoadingState.NO_MORE_AVAILABLE
        display.hideStatusViews()
        display.hideLoadingIndicator()
        if (transactions.isEmpty() && !canLoadMore) {
            display.showNoTransactionsAlias()
        } else {
            display.showTransactionsContent()
        }
        render()
    }

    /**
     * With no rows yet, the whole screen shows an error. Otherwise the rows loaded so far stay,
     * and an ERROR_RETRY row is appended. retryLoadingTransactions then continues from the current
     * count.
     */
    private fun onTransactionsFailure(error: Throwable) {
        display.hideLoadingIndicator()
        display.hideStatusViews()
        if (transactions.isEmpty()) {
            display.showErrorState()
        } else {
            loadState = LoadingState.ERROR_RETRY
            render()
        }
    }

    /** The tab's transactions, newest first, under a header for each day, then the paging status row. */
    private fun render() {
        // Filtering and sorting make a new list each time, so the stored transactions keep their
        // arrival order.
        val shown = transactions.filter { filter != FilterType.PENDING || it.isPending }
            .sortedByDescending { it.dateAndTime.timeInMillis }
        val dayFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)
        // The day key includes the year, and formatting a Date uses the formatter's default time
        // zone. So 05 Mar 2023 and 05 Mar 2024 form two groups, both with the header "05 Mar".
        // groupBy keeps first-seen order, so the groups follow the newest-first sort.
        val dayKeyFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val entries = shown.groupBy { dayKeyFormat.format(it.dateAndTime.time) }.values.flatMap { dayTransactions ->
            val day = dayFormat.format(dayTransactions.first().dateAndTime.time)
            // Each group's header is built from the date of its first, newest transaction.
            listOf(TransactionDateItem(day, "", day, false, dayTransactions.first().dateAndTime)) +
                dayTransactions.map { toItem(it) }
        }
        // The status row comes after every day group.
        displayItems = if (loadState == LoadingState.NONE) entries else entries + TransactionStatusItem(loadState)
        showSummaryCount(entries)
        // With a query, the controller receives the full list, and its results reach
        // showSearchResults instead of showItems.
        if (query.isEmpty()) showItems(displayItems) else searchController.search(displayItems, query)
    }

    /**
     * The description is split into lines. The title falls back to the first line, and the
     * remaining lines, joined by newlines, become the second text. A DEBIT amount is negated
     * before formatting, so a debit of 12.50 is formatted from -12.50.
     */
    private fun toItem(transaction: Transaction): TransactionItem {
        val lines = transaction.description.lines()
        val amount = MoneyFormat.formatSignedDollars(
            if (transaction.type == AmountType.DEBIT) transaction.amount.negate() else transaction.amount)
        return TransactionItem(transaction.id, transaction.title ?: lines.first(), lines.drop(1).joinToString("\n"), amount,
            "${lines.first()}, $amount", null, transaction.hasTransactionDetails, null, null, null, null, null, transaction.dateAndTime, split = null)
    }

    private fun showSummaryCount(entries: List<BaseTransactionItem>) {
        val count = filtered(entries).size
        display.showAccountName(count.toString())
        display.showBalances(MoneyFormat.formatDollarsOrEmpty(accountDetails?.summary?.balances?.available))
    }

    /**
     * Leaves only transaction rows: day headers and the status row are left out of counts and
     * empty checks.
     */
    private fun filtered(entries: List<BaseTransactionItem>) =
        entries.filterNot { it is TransactionDateItem || it is TransactionStatusItem }

    /**
     * An empty or error search result shows the empty state and not an empty list.
     */
    private fun showSearchResults(results: List<BaseTransactionItem>) {
        if (searchController.isEmptyOrErrorResult(results)) display.showEmptyState() else showItems(results)
    }

    /**
     * A list with no transaction rows shows the empty state, unless more pages are loading. In
     * that case the list is shown with just its LOADING row while the chained fetch fills it.
     */
    private fun showItems(items: List<BaseTransactionItem>) {
        if (filtered(items).isEmpty() && loadState != LoadingState.LOADING) {
            display.showEmptyState()
        } else {
            display.showTransactions()
            display.showTransactionList(items)
        }
    }

    fun reloadTransactions() = loadTransactions(reset = true)

    fun refreshTransactions() = loadTransactions(reset = true)

    /**
     * Unlike reload and refresh, this keeps the loaded rows and asks for the page after them.
     */
    fun retryLoadingTransactions() = loadTransactions(reset = false)

    /**
     * Does nothing when the last page said there is no more, or when a fetch is already running.
     */
    fun loadNextPage() {
        if (canLoadMore && !isLoading) loadTransactions(reset = false)
    }

    /**
     * Uses fetchAccountDetails, where loadAccount uses getAccountDetails. Both results go through
     * the same callbacks.
     */
    fun refreshAccountSummary() = loadAccountDetails(bankingUsecaseRouterComponent.fetchAccountDetails(accountNumber))

    /**
     * Both the summary and the transaction list are reloaded, each through its own job.
     */
    fun onTransferCompleted() {
        refreshAccountSummary()
        reloadTransactions()
    }

    fun onTransactionDetailsClosed() = reloadTransactions()

    /**
     * Only stores the query. The next render applies it.
     */
    fun setSearchQuery(query: String) {
        this.query = query
    }

    fun onFilterSelected(filter: FilterType) {
        this.filter = filter
        render()
    }

    fun onSearchFocused() = display.showLoadingDetails()

    /**
     * Before the first page arrives, nothing is rendered. The first onTransactionsLoaded then
     * renders with this query.
     */
    fun onSearchQueryChanged(text: String) {
        query = text
        if (transactions.isNotEmpty()) render()
    }

    fun onSearchCleared() {
        query = ""
        display.hideCarbonFootprint()
        if (transactions.isNotEmpty()) render()
    }

    /**
     * The selection list passed to the router is always empty from this screen.
     */
    fun onTransactionSelected(transactionId: String, category: String?, transactionDatePeriod: Calendar) =
        router.openTransactionDetail(transactionId, category, transactionDatePeriod, emptyList(), accountNumber)

    fun onTransferButtonClicked() {
        val toggle = accountDetails?.buttonToggle ?: return
        if (!toggle.transferToOtherButton) display.showSummaryUnavailable()
        if (!toggle.transferBpayButton) display.showCashbackOffer()
        if (!toggle.transferToSelfButton) display.showCarbonFootprintUnavailable()
        display.showCarbonFootprintCard()
    }

    fun onPayClicked() = openTransfer(PayeeType.OTHERS)

    fun onPayAnyoneSelected() = openTransfer(PayeeType.OTHERS)

    fun onBpaySelected() = openTransfer(PayeeType.BPAY)

    fun onInternalTransferSelected() = openTransfer(PayeeType.SELF)

    /**
     * Nothing happens before the details load. The payee account is built from the summary: the
     * nickname falls back to the product type, and a missing number value or display becomes an
     * empty string.
     */
    private fun openTransfer(type: PayeeType) {
        val details = accountDetails ?: return
        display.showLoadingDialog()
        val summary = details.summary
        router.openCardDetails(type, Account(summary.bsb, AccountNumber2(summary.number.value.orEmpty(), summary.number.display.orEmpty()),
            summary.nickname ?: summary.productType, accountSummary?.accountType, summary.balances?.available,
            false, null, null))
    }

    /**
     * Hands the loaded details to the shared presenter. Nothing happens before they load.
     */
    fun onMoreClicked() {
        accountDetails?.let { transactionsCommonPresenter.onAccountDetailsLoaded(it) }
    }

    fun onManageButtonClicked() = onMoreClicked()

    /** A loan that can be managed opens its management page; any other account its manage sheet. */
    fun onHeaderIconClicked() {
        if (accountDetails?.buttonToggle?.canManageLoan == true) router.openBankAccountMenu(navigationComponent, accountNumber)
        else onMoreClicked()
    }

    /**
     * The shown number falls back from its display form to its raw value, then to an empty string.
     */
    fun onAccountTitleClicked() {
        val summary = accountDetails?.summary ?: return
        display.showAccountBsb(summary.bsb.orEmpty(), summary.number.display ?: summary.number.value.orEmpty())
    }

    fun onCopyBsbAccountNumber(bsbAccountNumber: String) {
        router.copyToClipboard(bsbAccountNumber)
        display.hideBraraVio()
    }

    fun onAccountHeaderClicked() {
        accountDetails?.let { router.openAccountDetailsRoute(navigationComponent, it) }
    }

    fun onErrorSecondaryActionClicked() = router.navigateBack4()

    /**
     * Only accounts whose summary has a carbon footprint item have learn-more content to show.
     */
    fun onCarbonLearnMoreClicked() {
        accountSummary?.carbonFootprintItem?.let { display.showCarbonFootprintLearnMore(it.learnMore) }
    }

    fun onLearnMoreDialogClosed() = display.hideLoading()

    /** A loan's cashback offer goes with the loan's filter type (business or individual), as its details give it. */
    fun onTransactionSummaryClicked() = accountDetails?.features?.manageLoan?.let {
        router.openCashbackOffer(navigationComponent, accountNumber, it.filterType)
    }

    fun onInsightsPrimaryClicked() = router.openCashbackRegistrationRoute(navigationComponent, accountNumber)

    fun onInsightsSecondaryClicked() = display.hideCarbonInsightsBanner()

    /** A next best conversation's action is not tracked from this screen. */
    @Suppress("UNUSED_PARAMETER")
    fun trackSelsaVanAction(trackingId: String?, actionId: String?) = Unit

    /**
     * A missing item, action or URL opens nothing.
     */
    fun onSelsaVanPrimaryAction(item: SelsaVanItem?) {
        item?.primaryAction?.url?.let { router.openUrl(it) }
    }

    fun onSelsaVanClosed(item: SelsaVanItem?) {
        display.hideSelsaVan()
    }

    fun onSelsaVanIconClicked() {
        display.showAccountHeaderAction()
    }

    fun onMoreActionPrimaryClicked(item: SelsaVanItem) {
        display.clearSelsaVan()
        // Only the first of the more actions is opened, and only when it has a URL. The SelsaVan
        // is cleared either way.
        item.moreActions?.getOrNull(0)?.url?.let { router.openUrl(it) }
    }

    fun onMoreActionSecondaryClicked(item: SelsaVanItem) {
        display.clearSelsaVan()
        display.hideSelsaVan()
    }

    fun refreshSelsaVan() = display.hideSelsaVan()

    /**
     * Opens the nickname dialog through the shared presenter once details exist. Before that, it
     * does nothing.
     */
    fun onEditNicknameClicked() {
        accountDetails?.let { transactionsCommonPresenter.showAccountDetails(it) }
    }

    fun onBraraVioClicked() = transactionsCommonPresenter.updateBraraVioButtons()

    fun onManageAccountItemClicked() {
        display.showLoading()
        accountDetails?.let { router.openAccountDetailsRoute(navigationComponent, it) }
    }

    fun onSetQuickBraraVioAccountId() = transactionsCommonPresenter.saveBraraVio()

    fun onRemoveBraraVioConfirmed() = transactionsCommonPresenter.onRemoveBraraVio()

    /**
     * The shared presenter submits the nickname. Its outcome comes back through showAccountDetails
     * or handleJalroBexError.
     */
    fun saveNickname(nickname: String) = transactionsCommonPresenter.submitNickname(nickname)

    /** The account's details as changed by a nickname update. */
    fun showAccountDetails(accountDetails: AccountDetails) = onAccountDetailsLoaded(accountDetails)

    /**
     * The dialog uses the confirm and cancel labels with the nickname failure text as its body.
     */
    fun handleJalroBexError() = display.showAccountBalances(
        stringResolver.getString(R.string.confirmAction), stringResolver.getString(R.string.cancelAction),
        stringResolver.getString(R.string.nickname_update_failure))

    /** The nickname could not be saved: the dialog opens again. */
    fun onDialogPrimaryButtonClicked() = onEditNicknameClicked()

    /**
     * Implemented by the screen's host. Beyond the BankingNavListener members, this presenter
     * calls only the methods its handlers name.
     */
    interface Router : BankingNavigator.BankingNavListener {
        fun openAccountDetailsRoute(navigationComponent: ContextInitializer, accountDetails: AccountDetails)
        fun openCardDetails(transferType: PayeeType, account: Account)
        fun openAddRalreNiaDetails(accountDetails: RalreNiaAccountDetailsItem)
        fun openCashbackOffer(navigationComponent: ContextInitializer, accountId: String, filterType: String)
        fun openCashbackRegistrationRoute(navigationComponent: ContextInitializer, accountId: String)
        fun openBankAccountMenu(navigationComponent: ContextInitializer, accountId: String)
        fun openTransactionDetail(transactionId: String, category: String?, transactionDatePeriod: Calendar, selectedTransactionsList: List<BaseTransactionItem>, accountNumber: String?)
        fun openExternalUri(link: URI)
        fun openUri(uri: URI, navigationComponent: ContextInitializer, contextExtensionsRouterComponent: ChatNavigator)
        fun openUrl(url: String)
        fun navigateToSignIn(contextExtensionsRouterComponent: ChatNavigator)
        fun navigateBack4()
        fun copyToClipboard(bsbAccountNumberClipboardContent: CharSequence)
        fun isBrowserUrl(supportNumber: String): Boolean
        fun isDeepLink(address: String): Boolean
    }

    /**
     * The view contract. Calls are made on whatever thread delivers the load callbacks, since the
     * presenter does no thread switching of its own.
     */
    interface Display2 : BankingNavigator.NavigationStateSaver {
        fun showNoLinkDetails()
        fun hideCashback()
        fun showBankLink(amount: String)
        fun showCreditCardLinkUrl(amount: String)
        fun showCarbonLinkUrl(amount: String)
        fun showSelsaVan(selsaVan: SelsaVanItem): Unit?
        fun showBalances(totalAmount: String)
        fun showAccountName(totalCount: String)
        fun showCarbonInsightsCard()
        fun refreshAccountLabel()
        fun showPawWaveBanner()
        fun setIcon(@DrawableRes iconRes: Int)
        fun hideAccountLabel()
        fun showAccountBalances(primaryButtonTitle: String, secondaryButtonTitle: String, dialogBody: String)
        fun showAccountCode(title: String)
        fun showCarbonHeader()
        fun hideCarbonHeader()
        fun showCarbonFootprintLearnMore(info: CarbonFootPrintInfo.LearnMore)
        fun showCarbonInsightsBanner()
        fun showInsightsActions()
        fun hideCarbonInsightsBanner()
        fun showAccountLinked()
        fun showAccountHeaderAction(): Unit?
        fun hideRefreshIndicator()
        fun hideCarbonFootprintLink()
        fun showAccountBsb(headerAccountBsbNumber: String, headerAccountNumber: String)
        fun showSummaryUnavailable()
        fun showCarbonFootprintCard()
        fun showBankAccountMenu()
        fun showLoadingDetails()
        fun showAccountFooter()
        fun showCashbackOffer()
        fun showLoanBanner()
        fun showLoanCashbackBanner()
        fun hideAccountActions()
        fun hideTransferActions()
        fun showLoanSummary()
        fun showRetryDialog(onRetryButtonClicked: (() -> Unit)?, onCancelButtonClicked: (() -> Unit)?)
        fun showCashbackLink()
        fun hideAllBanners()
        fun hideBankAccountMenu()
        fun showLoadingDialog()
        fun hideKeyboard()
        fun showTransactionList(transactionHistoryItems: List<BaseTransactionItem>)
        fun showAccountSummary(accountSummary: AccountSummaryItem)
        fun showWarningBanner()
        fun showGenericError()
        fun showLoadingState()
        fun hideStatusViews()
        fun showEmptyState()
        fun showErrorState()
        fun showTransactions()
        fun hideSelsaVan(): Unit?
        fun clearSelsaVan(): Unit?
        fun showNoTransactionsAlias()
        fun hideLoadingIndicator()
        fun enableRefresh()
        fun disableRefresh()
        fun hideCarbonFootprint()
        fun showCarbonFootprintUnavailable()
        fun showBsbDetails()
        fun hideFooterBanner()
        fun showTransactionsContent()
        fun hideBraraVio()
        fun hideLoading()
        fun showLoading()
        fun showErrorMessage(@StringRes messageRes: Int)
    }
}
