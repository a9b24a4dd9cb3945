/*
 * Drives a monthly spending screen by keeping the selected month, sending loading, content, total
 * and error states to an attached view, and passing navigation to an attached router. attachView
 * has to run before any method that touches the view or router, and setVendorTabName before
 * anything that reads the tab name or selected month. On each resume it loads enabled products,
 * and a non-empty result resets the month state, rebuilds twelve past-month options and shows the
 * stored selected month. Two counters, zeroed on every month reset, let the first total update or
 * first failure decide what is shown.
 */
package spending.category

import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.banking.LoanAccount
import app.datetime.DateFormatHelper
import app.error.AppFailure
import app.error.ConnectionFailure
import app.error.NoticeFailure
import app.error.XmlFailure
import formatting.DatePattern
import app.lifecycle.SingleSubscriber
import app.spending.AmountItem
import app.spending.CategoryItem
import app.spending.VendorItem
import app.transactions6.TransactionCategory
import app.spending.usecase.SelectedDateProvider
import app.spending.usecase.SelectedDateSetter
import app.spending.usecase.SpendingProductsLoader
import java.math.BigDecimal
import java.time.LocalDate

/**
 * The three use cases are used to read the stored selected date, to write it on a month change,
 * and to load enabled products on resume.
 */
class SpendingMonthPresenter(
    private val getSelectedDateUseCase: SelectedDateProvider,
    private val setSelectedDateUseCase: SelectedDateSetter,
    private val getEnabledSpendingAccountsFromCacheOrElseReloadUseCase: SpendingProductsLoader
) : LifecycleListener {

    /**
     * Set by attachView; any view or router call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: SpendingView
    private lateinit var router: SpendingRouter

    /**
     * Raised by each total update and lowered by each first-load failure; only the first update
     * after a reset writes the total.
     */
    private var loadingCount = 0
    /**
     * Counts failures since the last reset; only the first changes the error display, and any
     * non-zero value blocks tab-view tracking.
     */
    private var errorCount = 0
    /**
     * Set by setRefreshing(false); cleared by setRefreshing(true), a month change, onReset or
     * consumePendingRefresh.
     */
    private var pendingRefresh = false

    private lateinit var vendorTabName: String
    private lateinit var selectedMonth: LocalDate
    /**
     * Never set back to false, so trackTabView runs at most once per presenter.
     */
    private var tabReported = false

    /**
     * Passes each product-load result or error to the two handlers below.
     */
    @ObservedAnnotation
    private val productsLoader = SingleSubscriber<List<LoanAccount>>(
        ::onGetDallaLinSuccess,
        ::onGetDallaLinFailure
    )

    private fun showSelectedMonth() {
        val monthTitle = DateFormatHelper.formatDate(selectedMonth, DatePattern.MONTH_YEAR_SPACED_PATTERN)
            .uppercase()
        display.setSelectedMonthTitle(monthTitle)
    }

    fun openSummary() {
        router.navigateToSummary()
    }

    fun openSettings() {
        router.navigateToSettings()
    }

    fun onTabSelected(selectedTab: String) {
        if (selectedTab == vendorTabName) {
            display.showVendorTab()
        } else {
            display.showOtherTab()
        }
    }

    /**
     * Any AmountItem that is neither a vendor nor a category item throws IllegalArgumentException.
     */
    fun onSpendingItemClicked(spendingBaseItem: AmountItem) {
        when (spendingBaseItem) {
            is VendorItem -> router.navigateToCategory(spendingBaseItem.id, spendingBaseItem.name)
            is CategoryItem -> router.navigateToTransactionDetail(spendingBaseItem.id, spendingBaseItem.category)
            else -> throw IllegalArgumentException("Spending item type not handled")
        }
    }

    /**
     * Tracking is skipped while any failure has been counted since the last reset, even if a total
     * arrives later.
     */
    fun onTotalSpendUpdated(totalSpendAmount: String) {
        loadingCount++
        if (loadingCount == 1) {
            showTotalSpend(totalSpendAmount)
        }

        display.showContent()

        if (errorCount == 0 && !tabReported) {
            display.trackTabView()
            tabReported = true
        }
    }

    /**
     * The chart gets date-ordered month indexes with absolute amounts, so refunds and charges plot
     * the same way.
     */
    fun showMonthlyTotals(totalSpendingByMonth: List<Pair<LocalDate, BigDecimal>>) {
        display.showMonthlyChart(sortSpendingByMonth(totalSpendingByMonth))
        display.showChart()
    }

    fun goBack() {
        router.navigateToPreviousScreen()
    }

    /**
     * Only reached for the first failure after a reset; ConnectionFailure changes nothing on
     * screen.
     */
    private fun showExceptionState(exception: AppFailure, isFirstLoad: Boolean) {
        when (exception) {
            is XmlFailure ->
                if (isFirstLoad) {
                    display.showNetworkError()
                } else {
                    display.hideNetworkError()
                }
            is NoticeFailure ->
                if (isFirstLoad) {
                    display.showServerError()
                } else {
                    display.showErrorMessage()
                }
            is ConnectionFailure ->
                return
            else -> {
                if (isFirstLoad) {
                    display.showUnknownError()
                } else {
                    display.showErrorMessage()
                }
            }
        }
    }

    /**
     * Example: after one total update, a failure that is not a first load leaves 1 plus 1, which
     * is 2, so content is shown; the same failure on a first load drops loadingCount to 0, and
     * nothing more is shown.
     */
    fun onLoadResult(exception: AppFailure, isFirstLoad: Boolean) {
        if (isFirstLoad) {
            --loadingCount
        }
        ++errorCount
        if (errorCount == 1) {
            showExceptionState(exception, isFirstLoad)
        }
        if ((loadingCount + errorCount) == 2) {
            display.showContent()
        }
    }

    /**
     * Also reads the stored selected date, so selectedMonth is ready before any month method runs.
     */
    fun setVendorTabName(vendorTabName: String) {
        this.vendorTabName = vendorTabName
        selectedMonth = getSelectedDateUseCase.getSelectedDate()
    }

    /**
     * With false, the month details are shown then hidden, and a refresh is marked pending until
     * consumePendingRefresh or another clearing call takes it.
     */
    fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            display.hideLoading()
        } else {
            display.showMonthDetails(selectedMonth)
            display.hideMonthDetails()
        }
        pendingRefresh = !refreshing
    }

    /**
     * Runs the full month-change path again, including writing the same date back through the
     * setter.
     */
    fun reloadSelectedMonth() {
        onMonthSelected(selectedMonth)
    }

    /**
     * Clears the pending refresh and both counters before showing loading, so the next total or
     * failure counts as the first for this month.
     */
    fun onMonthSelected(date: LocalDate) {
        setSelectedDateUseCase.setSelectedDate(date)
        selectedMonth = date
        pendingRefresh = false
        resetSpendingState()
        display.refreshMonthPicker()
        display.showLoadingStart()
        display.setSelectedMonth(selectedMonth)
    }

    /**
     * Zeroing both counters lets the next total update or failure count as the first one again.
     */
    private fun resetSpendingState() {
        loadingCount = 0
        errorCount = 0
        showSelectedMonth()
        display.hideLoading()
        display.clearMonthList()
        display.showSkeleton()
        display.showNoData()
    }

    fun attachView(display: SpendingView, router: SpendingRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Returns true at most once for each pending refresh, hiding the loading indicator as the flag
     * is cleared.
     */
    fun consumePendingRefresh(): Boolean {
        if (pendingRefresh) {
            display.hideLoading()
            pendingRefresh = false
            return true
        }
        return false
    }

    fun onReset() {
        pendingRefresh = false
        display.hideLoading()
    }

    /**
     * Each resume subscribes again, so the product load and its start-of-load view calls repeat
     * every time.
     */
    override fun onResume() {
        subscribeToProducts()
    }

    private fun subscribeToProducts() {
        productsLoader.subscribe(
            getEnabledSpendingAccountsFromCacheOrElseReloadUseCase.loadEnabledProducts()
                .doOnSubscribe {
                    display.showLoadingStart()
                    display.refreshMonthPicker()
                }
        )
    }

    /**
     * Every product-load error gets the same generic message; the throwable is not inspected.
     */
    private fun onGetDallaLinFailure(error: Throwable) {
       display.showErrorMessage()
    }

    /**
     * An empty list shows only the no-products state and leaves the month, options and counters as
     * they were.
     */
    private fun onGetDallaLinSuccess(sProducts: List<LoanAccount>) {
        if (sProducts.isNotEmpty()) {
            selectedMonth = getSelectedDateUseCase.getSelectedDate()
            populateMonthOptions()
            resetSpendingState()
            display.setSelectedMonth(selectedMonth)
            display.setAccountCount(sProducts.size)
        } else {
            display.showNoProducts()
        }
    }

    /**
     * Options cover one to twelve months before today and never the current month; on a 31 March
     * the first option falls on the last day of February, because minusMonths clamps the day.
     */
    private fun populateMonthOptions() {
        display.clearMonthOptions()
        (1..12).forEach { i ->
            val monthsAgo = LocalDate.now().minusMonths(i.toLong())
            val optionText = DateFormatHelper.formatDate(monthsAgo, DatePattern.MONTH_YEAR_SPACED_PATTERN)
            display.addMonthOption(optionText, monthsAgo)
        }
    }

    private fun showTotalSpend(amount: String) {
        display.setTotalSpendAmount(amount)
        display.showTotalContent()
        display.showTotalLoaded()
    }

    interface SpendingView {
        fun showTotalLoaded()
        fun setAccountCount(size: Int)
        fun refreshMonthPicker()
        fun clearMonthOptions()
        fun showNoProducts()
        fun addMonthOption(optionText: String, monthsAgo: LocalDate)

        fun setSelectedMonth(selectedMonth: LocalDate)
        fun setSelectedMonthTitle(monthTitle: String)
        fun setTotalSpendAmount(amount: String)

        fun showLoadingStart()
        fun hideLoading()

        fun showContent()

        fun showTotalContent()
        fun showSkeleton()
        fun showNoData()

        fun showUnknownError()
        fun showNetworkError()
        fun hideNetworkError()
        fun showServerError()
        fun showErrorMessage()

        fun trackTabView()
        fun showVendorTab()
        fun showOtherTab()

        fun clearMonthList()

        fun showMonthDetails(selectedMonth: LocalDate)
        fun hideMonthDetails()

        fun showMonthlyChart(spendingByMonth: List<Pair<Int, BigDecimal>>)
        fun showChart()
    }

    interface SpendingRouter {
        fun navigateToPreviousScreen()
        fun navigateToSummary()
        fun navigateToCategory(vendorId: Int, vendorName: String)
        fun navigateToTransactionDetail(categoryId: Int, category: TransactionCategory)
        fun navigateToSettings()
    }

    companion object {
        /**
         * True only for dates strictly after the first day of the month three months back; on any
         * day in May the cutoff is 1 February, so 1 February gives false, 2 February true, and
         * future dates also give true.
         */
        fun isWithinThreeMonths(date: LocalDate): Boolean {
            val firstOfMonthThreeMonthsAgo =
                LocalDate.from(LocalDate.now().minusMonths(3).withDayOfMonth(1))
            return date.isAfter(firstOfMonthThreeMonthsAgo)
        }
    }
}
