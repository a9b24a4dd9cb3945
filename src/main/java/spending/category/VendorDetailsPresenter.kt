/*
 * Drives a vendor's spending details screen: for the selected month it fetches the vendor's
 * monthly summaries, then that vendor's transactions, and pushes a summary, a chart, a total and
 * the transaction list to the attached view. Call attach and setVendor before onStart or onResume,
 * because the view, the router and the vendor name are lateinit. Each load builds an Observable
 * into `transactions`, disposes any running subscription and subscribes again. When the load
 * terminates, the loading indicator is hidden and the stream is cleared. Errors are mapped to view
 * error calls according to whether a load has already succeeded.
 */
package spending.category

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.domain.analytics.SpendingAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.datetime.DateFormatHelper.formatDate
import app.error.AppFailure
import app.error.NoticeFailure
import app.error.XmlFailure
import app.budget.MonthlySpend
import app.spending.ComposeStabilityBase
import app.spending.TransactionSpendingItem
import app.spending.VendorDetail
import app.spending.VendorTransactionDetail
import app.util.formatDollars
import formatting.DatePattern.MONTH_YEAR_SPACED_PATTERN
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import java.math.BigDecimal
import java.text.DecimalFormat
import java.time.LocalDate
import java.util.Locale
import kotlin.math.ceil
import app.spending.usecase.EnabledSpendingAccountsUseCase
import app.spending.usecase.SelectedDateProvider
import app.spending.usecase.SelectedDateSetter
import app.spending.usecase.TransactionsUseCase
import app.spending.usecase.VendorDetailsUseCase

@StabilityInferred(parameters = 0)
class VendorDetailsPresenter(
    private val getVendorDetailsUseCase: VendorDetailsUseCase,
    private val getTransactionsUseCase: TransactionsUseCase,
    private val getSelectedDateUseCase: SelectedDateProvider,
    private val setSelectedDateUseCase: SelectedDateSetter,
    private val getEnabledSpendingAccountsFromCacheUseCase: EnabledSpendingAccountsUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    /**
     * Set only by attach; any view call before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var display: VendorDetailsView
    private lateinit var router: VendorDetailsRouter
    /**
     * The prepared load pipeline; it is null when no load is prepared and is cleared by
     * onLoadTerminated and onStop.
     */
    private var transactions: Observable<VendorTransactionDetail>? = null
    /**
     * Becomes true on a successful emission and is reset by onMonthSelected; handleError uses it
     * to choose between full error calls and inline error calls.
     */
    private var transactionsLoaded = false
    private var vendorId: Int = 0
    /**
     * Set only by setVendor, which must run before onStart reads it.
     */
    private lateinit var vendorName: String
    /**
     * Set by setLoadingState and cleared by consumePendingDisplay, clearPendingState and
     * onMonthSelected.
     */
    private var pendingDisplay = false
    /**
     * Starts disposed so that the first subscribeToTransactions call passes its guard.
     */
    private var disposable: Disposable = Disposable.disposed()

    /**
     * Shows at most one decimal place, for example 1234.56 becomes "1,234.6" and 2.0 becomes "2".
     */
    private val amountFormat = DecimalFormat("#,###.#")
    /**
     * onStart replaces this with the stored selected date.
     */
    private var selectedMonth: LocalDate = LocalDate.now()

    /**
     * Show the currently selected month, upper-cased, as the title.
     */
    private fun showSelectedMonthTitle() {
        val title = formatDate(selectedMonth, MONTH_YEAR_SPACED_PATTERN)
            .uppercase(Locale.ROOT)
        display.setMonthTitle(title)
    }

    /**
     * Show month options for the user to select.
     * Ranging from current month - 1 to current month - 12
     */
    private fun showMonthOptions() {
        (1..12).forEach {
            // it = 1 gives last month and it = 12 the same month a year ago; the current month is
            // never offered.
            val month = LocalDate.now().minusMonths(it.toLong())
            val item = formatDate(month, MONTH_YEAR_SPACED_PATTERN)
            display.addMonthOption(item, month)
        }
    }

    private fun subscribeToTransactions() {
        // Skips subscribing while a subscription is still active; loadTransactions disposes first,
        // so a new load always gets through.
        if (disposable.isDisposed) {
            transactions?.let {
                // On success, the summary and chart come first, then the loaded states, the list,
                // and the total last.
                disposable = it.subscribe(
                    {
                        transactionsLoaded = true
                        showSelectedMonthSummary(it.vendorDetails)
                        showSpendingChart(it.vendorDetails)
                        display.showTransactionsLoaded()
                        display.showChartLoaded()
                        display.showDetailsLoaded()
                        showVendorTransactions(it.transactions)
                        showSelectedMonthTotal(it.vendorDetails)
                    },
                    { exception ->
                        if (exception is CompositeException) {
                            handleError(exception.exceptions.first() as AppFailure)
                        } else {
                            handleError(exception as AppFailure)
                        }
                    }
                )
            }
        }
    }

    private fun showSelectedMonthTotal(vendorSummaries: List<VendorDetail>) {
        vendorSummaries
            .firstOrNull {
                selectedMonth.month == it.monthYear.month &&
                    selectedMonth.year == it.monthYear.year
            }?.let {
                // The sign is dropped, so -42.50 is shown the same way as 42.50.
                val amount = it.amount.abs()
                display.setTotalSpendAmount(amount.formatDollars())
                display.showTotalSpend()
            }
    }

    private fun showVendorTransactions(transactions: List<ComposeStabilityBase>) {
        if (transactions.isNotEmpty()) {
            display.showTransactions(transactions)
            // Only TransactionSpendingItem entries are counted; other entries in the list are
            // shown but not counted.
            display.setTransactionCount(transactions.filterIsInstance<TransactionSpendingItem>().size)
        } else {
            display.hideTransactionCount()
            display.showNoTransactions()
        }
    }

    private fun showSpendingChart(vendorSummaries: List<VendorDetail>) {
        // Each summary becomes a month and amount pair; sortSpendingByMonth orders the pairs
        // before they reach the chart.
        val mapped = vendorSummaries.map { Pair(it.monthYear, it.amount) }
        display.showChart(sortSpendingByMonth(mapped))
        display.showChartReady()
    }

    private fun showSelectedMonthSummary(vendorSummaries: List<VendorDetail>) {
        vendorSummaries
            .firstOrNull {
                selectedMonth.month == it.monthYear.month &&
                    selectedMonth.year == it.monthYear.year
            }?.let {
                // Rounded up, so 0.3 per day shows as 1 and 2.0 stays 2.
                val numberOfTransactionsPerDay = ceil(it.transactionFrequencyPerDay).toInt()
                // A matching month with zero transactions gets the no-spend summary instead of the
                // amounts.
                if (it.transactionCount == 0) {
                    display.showNoSpendSummary()
                } else {
                    val amount = it.spendPerTransaction.abs()
                    display.showSummary(
                        amount.formatDollars(),
                        amountFormat.format(it.transactionFrequencyPerDay),
                        numberOfTransactionsPerDay
                    )
                }
            }
    }

    private fun loadVendorTransactions(): Observable<VendorTransactionDetail> {
        // Each vendor-details emission is followed in order by a transaction fetch for the same
        // month and vendor. The pair is emitted as a single VendorTransactionDetail. Errors from
        // the outer stream are delayed so they do not cut off an inner fetch.
        return getVendorDetailsUseCase.getVendorDetails(selectedMonth, vendorId).concatMapDelayError { vendorDetails ->
            getTransactionsUseCase.getTransactions(selectedMonth, vendorId, "vendor").concatMap { transactions ->
                Observable.just(VendorTransactionDetail(vendorDetails.toVendorMonthSummaries(), groupByMonth(transactions)))
            }
        }
    }

    /**
     * doOnSubscribe resets the view each time a subscription starts. doAfterTerminate runs after
     * completion or error, but not after dispose.
     */
    private fun loadTransactions() {
        transactions = loadVendorTransactions()
            .doOnSubscribe {
                display.showProgress()
                display.hideDetailsLoaded()
                display.hideErrorMessage()
                display.hideTransactions()
                display.hideChart()
            }
            .doAfterTerminate(this::onLoadTerminated)
        disposable.dispose()
        subscribeToTransactions()
    }

    /**
     * Clearing the stream and disposing after termination leaves no loaded pipeline behind.
     */
    private fun onLoadTerminated() {
        display.hideLoadingIndicator()
        transactions = null
        disposable.dispose()
    }

    /**
     * Maps totalCredit.amount to amount and ratio to the per-day frequency.
     */
    private fun List<MonthlySpend>.toVendorMonthSummaries(): List<VendorDetail> {
        return map {
            VendorDetail(
                monthYear = it.monthYear,
                amount = it.totalCredit.amount,
                transactionCount = it.transactionCount,
                spendPerTransaction = it.spendPerTransaction,
                transactionFrequencyPerDay = it.ratio
            )
        }
    }

    /**
     * If an earlier load succeeded, NoticeFailure gets its own network error. Before that, only
     * XmlFailure is told apart, and it is shown inline.
     */
    private fun handleError(exception: AppFailure) {
        if (transactionsLoaded) {
            when (exception) {
                is XmlFailure -> display.showDomainError()
                is NoticeFailure -> display.showNetworkError()
                else -> display.showGenericError()
            }
        } else {
            when (exception) {
                is XmlFailure -> display.showDomainErrorInline()
                else -> display.showGenericErrorInline()
            }
        }
    }

    /**
     * When state is true, the progress is hidden. When it is false, the selected month is shown.
     * pendingDisplay always becomes the opposite of state.
     */
    fun setLoadingState(state: Boolean) {
        if (state) {
            display.hideProgress()
        } else {
            display.setSelectedMonth(selectedMonth)
            display.showSelectedMonthContent()
        }
        pendingDisplay = !state
    }

    /**
     * Clears the selection first, then reloads the current month for the current vendor.
     */
    fun refresh() {
        display.clearSelection()
        loadTransactions()
    }

    /**
     * Load transactions when spending accounts are enabled, otherwise navigate to account setup.
     */
    override fun onResume() {
        // An empty list of enabled accounts sends the user to account setup and skips loading.
        if (getEnabledSpendingAccountsFromCacheUseCase.getEnabledSpendingAccounts().isNotEmpty()) {
            loadTransactions()
            display.setVendorCountLabel(getEnabledSpendingAccountsFromCacheUseCase.getEnabledSpendingAccounts().size)
        } else {
            router.navigateToAccountSetup()
        }
    }

    override fun onStart() {
        // The stored date is read before the title is built, so the title and any later load use
        // the same month.
        publishAnalyticsUseCase.publish(SpendingAnalyticsEvents.VENDOR_DETAILS_VIEW)
        selectedMonth = getSelectedDateUseCase.getSelectedDate()
        showSelectedMonthTitle()
        showMonthOptions()
        display.setVendorName(vendorName)
    }

    fun attach(display: VendorDetailsView, router: VendorDetailsRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Returns true at most once for each pending set, and hides the progress when it does.
     */
    fun consumePendingDisplay(): Boolean {
        return if (pendingDisplay) {
            display.hideProgress()
            pendingDisplay = false
            true
        } else {
            false
        }
    }

    /**
     * The month is persisted so that a later onStart restores it. transactionsLoaded is reset, so
     * errors for this month are shown inline.
     */
    fun onMonthSelected(date: LocalDate) {
        selectedMonth = date
        setSelectedDateUseCase.setSelectedDate(date)
        showSelectedMonthTitle()
        transactionsLoaded = false
        pendingDisplay = false
        display.hideTransactions()
        display.hideProgress()
        display.hideChart()
        display.clearSelection()
        loadTransactions()
    }

    fun clearPendingState() {
        pendingDisplay = false
        display.hideProgress()
    }

    fun setVendor(vendorId: Int, vendorName: String) {
        this.vendorId = vendorId
        this.vendorName = vendorName
    }

    /**
     * Only disposes; `transactions` is kept until onStop or termination clears it.
     */
    override fun onPause() {
        disposable.dispose()
    }

    override fun onStop() {
        transactions = null
    }

    companion object

    /**
     * The screen operations this presenter drives; attach supplies the implementation.
     */
    interface VendorDetailsView {
        fun showTotalSpend()
        fun showSelectedMonthContent()
        fun hideChart()
        fun showDetailsLoaded()
        fun setMonthTitle(text: String)
        /**
         * Receives the month and amount pairs after sortSpendingByMonth has ordered them.
         */
        fun showChart(summary: List<Pair<Int, BigDecimal>>)
        fun hideDetailsLoaded()
        fun showNoTransactions()
        fun hideProgress()
        fun addMonthOption(item: String, month: LocalDate)
        fun setTransactionCount(size: Int)
        fun hideTransactions()
        fun setSelectedMonth(month: LocalDate)
        fun hideErrorMessage()
        fun showGenericError()
        fun showSummary(amount: String, transactionFrequency: String, transactionFrequencyCount: Int)
        fun showDomainError()
        fun showProgress()
        fun hideLoadingIndicator()
        fun showGenericErrorInline()
        fun hideTransactionCount()
        fun showNetworkError()
        fun showChartLoaded()
        fun clearSelection()
        fun showChartReady()
        fun showDomainErrorInline()
        fun setVendorName(text: String)
        fun showTransactionsLoaded()
        fun setVendorCountLabel(enabledAccountsCount: Int)
        fun setTotalSpendAmount(amount: String)
        fun showTransactions(transactions: List<ComposeStabilityBase>)
        fun showNoSpendSummary()
    }

    interface VendorDetailsRouter {
        fun navigateToAccountSetup()
    }
}
