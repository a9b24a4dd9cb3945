/*
 * Runs a category-details screen for one category and one selected month. onStart reads the stored
 * month and paints the header, month picker and category styling. onResume loads only when enabled
 * spending accounts exist, and otherwise routes to add-account. A load builds an Rx stream that
 * fetches category spending and then that month's transactions, subscribes once, and fans the
 * result out to the chart, top vendors, total spend and transaction list. attach must run before
 * any lifecycle callback, and setCategory before onStart, because display and router are lateinit
 * and category defaults to OTHER.
 */
package spending.category

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.budget.CategorySpending
import app.error.AppFailure
import app.error.NoticeFailure
import app.error.XmlFailure
import app.spending.CategoryDetail
import app.spending.CategoryTransactionDetail
import app.spending.ComposeStabilityBase
import app.spending.TransactionSpendingItem
import app.transactions6.TransactionCategory
import app.spending.usecase.CategoryDetailsUseCase
import app.spending.usecase.EnabledSpendingAccountsUseCase
import app.spending.usecase.SelectedDateProvider
import app.spending.usecase.SelectedDateSetter
import app.spending.usecase.TransactionsUseCase
import au.com.mivozo.marketplace.base.domain.analytics.SpendingAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import category2.getCategoryColorRes
import category2.getCategoryIconRes
import category2.getCategoryTitleRes
import app.datetime.DateFormatHelper
import formatting.DatePattern
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import java.math.BigDecimal
import java.time.LocalDate
import app.util.formatDollars

class CategoryDetailsPresenter(
    private val getCategoryDetailsUseCase: CategoryDetailsUseCase,
    private val getTransactionsUseCase: TransactionsUseCase,
    private val getSelectedDateUseCase: SelectedDateProvider,
    private val setSelectedDateUseCase: SelectedDateSetter,
    private val getEnabledSpendingAccountsFromCacheUseCase: EnabledSpendingAccountsUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : LifecycleListener {
    interface Router {
        fun navigateToAddAccount()
        fun openCategoryTransactions(@StringRes categoryTitle: Int, categoryId: Int)
    }

    /**
     * Both are lateinit, so reading either before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var router: Router
    private lateinit var display: CategoryDetailsView
    /**
     * Holds the stream that loadData prepared. It is nulled after the stream terminates and in
     * onStop, and subscribeToTransactions does nothing while it is null.
     */
    private var dataStream: Observable<CategoryTransactionDetail>? = null
    /**
     * Stays 0 until setCategory runs. It is sent both as the category id and as the transactions
     * pageId.
     */
    private var categoryId: Int = 0
    /**
     * Becomes true on the first successful emission and decides between inline and full-screen
     * errors. onMonthSelected resets it, but refresh does not.
     */
    private var hasLoaded: Boolean = false
    private var pendingUpdate: Boolean = false
    /**
     * Starts out disposed so that the first subscribeToTransactions call passes its isDisposed
     * check.
     */
    private var subscription: Disposable = Disposable.disposed()
    /**
     * onStart replaces this value with the month from SelectedDateProvider.
     */
    private var selectedMonth = LocalDate.now()
    private var category: TransactionCategory = DEFAULT_CATEGORY

    interface CategoryDetailsView {
        fun showLoading()
        fun showFullScreenError()
        fun stopLoading()
        fun showDefaultState()
        fun hideLoading()
        fun showNetworkError()
        fun showEmptyState()
        fun showError()
        fun reset()
        fun setTransactions(transactions: List<ComposeStabilityBase>)
        fun setChartData(spending: List<Pair<Int, BigDecimal>>)
        fun showChart()
        fun setTransactionCount(count: Int)
        fun showLoadedContent()
        fun showContent()
        fun clearTopCategories()
        fun addTopCategory(name: String, amount: String)
        fun addMonthOption(month: String, date: LocalDate)
        fun setMonthTitle(title: String)
        fun setSelectedMonth(date: LocalDate)
        fun setCategoryIcon(@DrawableRes iconRes: Int)
        fun showRefreshing()
        fun showSkeleton()
        fun setCategoryColor(@ColorRes color: Int)
        fun setSpendingAccountCount(count: Int)
        fun hideSkeleton()
        fun hideTransactions()
        fun hideLoadingOverlay()
        fun showServerError()
        fun showNetworkErrorFullScreen()
        fun hideErrorState()
        fun showTotalSpendSection()
        fun setTitle(@StringRes title: Int)
        fun setTotalSpendAmount(amount: String)
    }

    private fun showMonthTitle() {
        val monthString =
            DateFormatHelper.formatDate(selectedMonth, DatePattern.MONTH_YEAR_SPACED_PATTERN).uppercase()
        display.setMonthTitle(monthString)
    }

    /**
     * Adds twelve options, from one to twelve months before today, so the current month is never
     * offered. The dates come from LocalDate.now(), not from selectedMonth. For example, in March
     * the options run from February back to March of the previous year.
     */
    private fun showMonthOptions() {
        for (count in 1..12) {
            val date = LocalDate.now().minusMonths(count.toLong())
            val formatted =
                DateFormatHelper.formatDate(date, DatePattern.MONTH_YEAR_SPACED_PATTERN)
            display.addMonthOption(formatted, date)
        }
    }

    /**
     * Only the entry whose month and year match selectedMonth is used, and its top three vendors
     * go to the view by absolute credit. When no entry matches, the list is cleared and stays
     * empty.
     */
    private fun showTopSpendingCategories(spending: List<CategoryDetail>) {
        val category = spending.find {
            it.monthYear.month == selectedMonth.month && it.monthYear.year == selectedMonth.year
        }
        val categories = category?.vendors?.sortedWith(AmountComparator())?.take(3)

        display.clearTopCategories()
        categories?.forEach {
            val amountFormatted = it.totalCredit.amount.abs().formatDollars()
            display.addTopCategory(it.name, amountFormatted)
        }
    }

    private fun subscribeToTransactions() {
        val stream = dataStream
        // This check stops a second subscription while one is live, and it skips the call when no
        // stream has been prepared.
        if (subscription.isDisposed && stream != null) {
            subscription =
                stream.subscribe({
                    // hasLoaded is set before anything is rendered, so an error that arrives later
                    // in the same stream is shown inline.
                    hasLoaded = true
                    showSpendingChart(it.categoryDetails)
                    showTopSpendingCategories(it.categoryDetails)
                    showTotalSpend(it.categoryDetails)
                    display.showLoadedContent()
                    display.hideErrorState()
                    display.hideLoading()
                    showTransactions(it.transactions)
                }, {
                    // concatMapDelayError can gather several failures into a CompositeException,
                    // and only the first of them reaches handleError.
                    if (it is CompositeException) {
                        handleError(it.exceptions.first() as AppFailure)
                    } else {
                        handleError(it as AppFailure)
                    }
                })
        }
    }

    /**
     * When no entry matches selectedMonth, nothing is called, so the section keeps whatever amount
     * it showed before.
     */
    private fun showTotalSpend(spending: List<CategoryDetail>) {
        spending.find {
            it.monthYear.month == selectedMonth.month && it.monthYear.year == selectedMonth.year
        }?.let {
            val amount = it.totalCredit.amount.abs().formatDollars()
            display.setTotalSpendAmount(amount)
            display.showTotalSpendSection()
        }
    }

    private fun showTransactions(transactions: List<ComposeStabilityBase>) {
        if (transactions.isNotEmpty()) {
            display.setTransactions(transactions)
            // The count includes only TransactionSpendingItem entries. Other item types in the
            // list are shown but not counted.
            display.setTransactionCount(transactions.filterIsInstance<TransactionSpendingItem>().size)
        } else {
            display.hideTransactions()
            display.showEmptyState()
        }
    }

    private fun showSpendingChart(spending: List<CategoryDetail>) {
        // Unlike the top-vendor and total amounts, the chart gets the signed totalCredit amount,
        // not its absolute value.
        val data = spending.map { it.monthYear to it.totalCredit.amount }
        display.setChartData(sortSpendingByMonth(data))
        display.showChart()
    }

    /**
     * Each subscription runs the doOnSubscribe view calls. doAfterTerminate runs after completion
     * or error, disposes the subscription and nulls dataStream, so the next load builds a fresh
     * stream.
     */
    private fun loadData() {
        dataStream = buildDataStream()
            .doOnSubscribe {
                display.showLoading()
                display.hideLoadingOverlay()
                display.showSkeleton()
                display.hideSkeleton()
                display.showContent()
            }
            .doAfterTerminate {
                display.stopLoading()
                subscription.dispose()
                dataStream = null
            }

        // Disposing first drops any load still in flight and makes isDisposed true, which
        // subscribeToTransactions needs before it subscribes to the new stream.
        subscription.dispose()
        subscribeToTransactions()
    }

    /**
     * For each category-spending emission, this fetches the same month's transactions for this
     * category with type "category". TransactionsMapper then combines the two into one
     * CategoryTransactionDetail. concatMapDelayError keeps emissions in order and holds back
     * errors until the inner streams finish.
     */
    private fun buildDataStream(): Observable<CategoryTransactionDetail> {
        return getCategoryDetailsUseCase.getCategoryDetails(selectedMonth, categoryId)
            .concatMapDelayError { categorySpending ->
                getTransactionsUseCase
                    .getTransactions(
                        date = selectedMonth,
                        pageId = categoryId,
                        type = "category"
                    )
                    .concatMap(TransactionsMapper(this, categorySpending))
            }
    }

    /**
     * Copies each spending entry and its vendors field by field, and an empty list gives an empty
     * list. It is internal so that TransactionsMapper can call it.
     */
    internal fun toCategoryModels(list: List<CategorySpending>): List<CategoryDetail> {
        return list.map { category ->
            CategoryDetail(
                monthYear = category.monthYear,
                totalCredit = category.totalCredit,
                vendors = toTransactionModels(category.vendors)
            )
        }
    }

    private fun toTransactionModels(list: List<CategorySpending.CategoryVendor>):
            List<CategoryDetail.CategoryVendor> {
        return list.map { vendor ->
            CategoryDetail.CategoryVendor(
                id = vendor.id,
                name = vendor.name,
                totalCredit = vendor.totalCredit,
                transactionAmount = vendor.transactionAmount
            )
        }
    }

    /**
     * Before any success, every failure is shown full-screen, and only XmlFailure gets its own
     * network variant. After a success, XmlFailure and NoticeFailure each have their own inline
     * state.
     */
    private fun handleError(e: AppFailure) {
        if (hasLoaded) {
            when (e) {
                is XmlFailure -> display.showNetworkError()
                is NoticeFailure -> display.showServerError()
                else -> display.showError()
            }
        } else {
            when (e) {
                is XmlFailure -> display.showNetworkErrorFullScreen()
                else -> display.showFullScreenError()
            }
        }
    }

    /**
     * pendingUpdate ends up as the inverse of loading. Ending a load restores the month selection
     * in the view and raises the flag for consumePendingUpdate.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            display.showRefreshing()
        } else {
            display.setSelectedMonth(selectedMonth)
            display.showDefaultState()
        }
        pendingUpdate = !loading
    }

    /**
     * Uses the title resource of the category passed to setCategory, which is OTHER if setCategory
     * was never called.
     */
    fun openCategoryTransactions() {
        val categoryTitle = category.getCategoryTitleRes()
        router.openCategoryTransactions(categoryTitle, categoryId)
    }

    fun refresh() {
        display.reset()
        loadData()
    }

    /**
     * Despite the name, this routes to the add-account screen.
     */
    fun goBack() {
        router.navigateToAddAccount()
    }

    fun attach(display: CategoryDetailsView, router: Router) {
        this.display = display
        this.router = router
    }

    /**
     * Returns true at most once for each time setLoading(false) raises the flag, because it clears
     * the flag as it reports it.
     */
    fun consumePendingUpdate(): Boolean {
        return if (pendingUpdate) {
            display.showRefreshing()
            pendingUpdate = false
            true
        } else {
            false
        }
    }

    /**
     * Stores the month through SelectedDateSetter so that later getSelectedDate calls return it.
     * hasLoaded is reset so that a failure for the new month is shown full-screen. loadData then
     * drops the previous month's subscription.
     */
    fun onMonthSelected(date: LocalDate) {
        selectedMonth = date
        setSelectedDateUseCase.setSelectedDate(selectedMonth)
        showMonthTitle()
        display.showRefreshing()
        pendingUpdate = false
        display.hideSkeleton()
        display.showContent()
        display.reset()
        hasLoaded = false
        loadData()
    }

    fun clearPending() {
        pendingUpdate = false
        display.showRefreshing()
    }

    /**
     * Must run before onStart, which reads category for colour, icon and title.
     */
    fun setCategory(categoryId: Int, category: TransactionCategory) {
        this.categoryId = categoryId
        this.category = category
    }

    override fun onResume() {
        // The enabled accounts are read twice, once for the emptiness check and once for the
        // count. When the list is empty, no load is started.
        if (getEnabledSpendingAccountsFromCacheUseCase.getEnabledSpendingAccounts().isNotEmpty()) {
            loadData()
            display.setSpendingAccountCount(getEnabledSpendingAccountsFromCacheUseCase.getEnabledSpendingAccounts().size)
        } else {
            router.navigateToAddAccount()
        }
    }

    /**
     * Publishes the view event on every start. The month is taken from the provider before the
     * title and options are drawn.
     */
    override fun onStart() {
        publishAnalyticsUseCase.publish(SpendingAnalyticsEvents.CATEGORY_DETAILS_VIEW)
        selectedMonth = getSelectedDateUseCase.getSelectedDate()
        showMonthOptions()
        showMonthTitle()
        display.setCategoryColor(category.getCategoryColorRes())
        display.setCategoryIcon(category.getCategoryIconRes())
        display.setTitle(category.getCategoryTitleRes())
    }

    /**
     * Disposing here stops view updates while paused, and onResume builds a new stream anyway.
     */
    override fun onPause() {
        subscription.dispose()
    }

    override fun onStop() {
        dataStream = null
    }

    companion object {
        private val DEFAULT_CATEGORY = TransactionCategory.OTHER
    }
}
