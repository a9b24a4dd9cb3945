/*
 * Loads spending per category for one month and pushes it to a view. setSelectedDate clears the
 * view, builds an observable from the vendor spending use case and subscribes to it. The
 * subscriber picks the month matching selectedDate, sorts its entries and sends the rows, the
 * total and a month-by-month trend to the view. The lifecycle callbacks share the categories
 * observable and the disposable: onStart loads, onPause disposes, onResume resubscribes to any
 * observable still held, and onStop drops it. setDisplay must run before onStart or
 * setSelectedDate, because display is lateinit.
 */
package spending.category

import androidx.annotation.StringRes
import app.budget.CategoryItem
import app.error.AppFailure
import app.util.formatDollars
import au.com.mivozo.marketplace.base.domain.analytics.SpendingAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import category2.getCategoryIconRes
import category2.getCategoryTitleRes
import io.reactivex.rxjava3.core.Observable
import java.math.BigDecimal
import java.time.LocalDate
import app.spending.usecase.SelectedDateProvider
import app.spending.usecase.VendorSpendingUseCase
import io.reactivex.rxjava3.disposables.Disposable

class SpendingCategoryPresenter(
    private val getSpendingByCategoryUseCase: VendorSpendingUseCase,
    private val getSelectedDateUseCase: SelectedDateProvider,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : LifecycleListener {

    interface SpendingCategoryView {

        fun showCategories(entries: List<app.spending.CategoryItem>, withinThreeMonths: Boolean)
        fun getString(@StringRes resId: Int): String
        fun showError(error: AppFailure, withExistingData: Boolean)
        fun showEmpty()
        fun showContent()
        fun setSpendingTrendData(data: List<Pair<LocalDate, BigDecimal>>)
        fun setTotalSpendAmount(amount: String)
    }

    /**
     * Reading this before setDisplay throws UninitializedPropertyAccessException, including inside
     * the comparator.
     */
    private lateinit var display: SpendingCategoryView
    /**
     * Starts disposed, so the first dispose() in subscribeToCategories has nothing to cancel.
     */
    private var disposable: Disposable = Disposable.disposed()

    /**
     * Null when no load is pending. It is cleared when the stream terminates and in onStop, so
     * after either of these onResume subscribes to nothing.
     */
    private var categories: Observable<List<CategoryItem>>? = null
    private lateinit var selectedDate: LocalDate

    fun setDisplay(display: SpendingCategoryView) {
        this.display = display
    }

    /**
     * Clears the rows and shows content before loading, so the previous month's rows are not shown
     * while the new month loads.
     */
    fun setSelectedDate(selectedDate: LocalDate) {
        this.selectedDate = selectedDate
        display.showCategories(emptyList(), false)
        display.showContent()
        // doAfterTerminate clears the field once the stream completes or errors, so a later
        // onResume does not repeat a finished load.
        categories = getSpendingByCategoryUseCase
            .getVendorSpending(selectedDate)
            .doAfterTerminate { this.categories = null }

        subscribeToCategories()
    }

    private fun buildCategoryItems(item: CategoryItem): List<app.spending.CategoryItem> {
        // Sorts before mapping because the tie-break needs the category enum to look up localized
        // titles through the display.
        return item.items.sortedWith(CategoryOrderComparator(AmountComparator(), this))
            .map { categoryItem ->
                app.spending.CategoryItem(
                    categoryItem.ordinal,
                    categoryItem.category.getCategoryTitleRes(),
                    categoryItem.amount.abs().formatDollars(),
                    categoryItem.count,
                    categoryItem.category.getCategoryIconRes(),
                    categoryItem.category
                )
            }
    }

    private fun updateEmptyState(budget: CategoryItem) {
        if (budget.items.isEmpty()) {
            display.showEmpty()
        } else {
            display.showContent()
        }
    }

    /**
     * This flag is local to each subscription. It becomes true once a month has been shown, so an
     * AppFailure after that tells the view that data is already on screen.
     */
    private fun subscribeToCategories() {
        var isSubscriptionWithErrorExecuted = false

        categories?.let { categories ->
            disposable.dispose()
            // Disposes any earlier subscription first, so two streams never update the view at
            // once.
            disposable = categories.subscribe(
                { categoryItems ->
                    // Throws NoSuchElementException when the selected month has no entry; handled in the error consumer
                    val selectedCategory = categoryItems.first { budget ->
                        budget.monthYear.let { date ->
                            date.month == selectedDate.month && date.year == selectedDate.year
                        }
                    }
                    updateEmptyState(selectedCategory)
                    isSubscriptionWithErrorExecuted = true
                    val spendingCategories = buildCategoryItems(selectedCategory)
                    // The flag is recomputed from selectedDate on every emission and passed to the
                    // view with the rows.
                    val withinThreeMonths = SpendingMonthPresenter.isWithinThreeMonths(selectedDate)

                    display.showCategories(spendingCategories, withinThreeMonths)
                    display.setTotalSpendAmount(selectedCategory.total.abs().formatDollars())
                    // The trend uses every month in the emission, not only the selected one, and
                    // keeps each total's sign.
                    display.setSpendingTrendData(categoryItems.map { Pair(it.monthYear, it.total) })
                },
                { throwable ->
                    when (throwable) {
                        is AppFailure -> display.showError(throwable, isSubscriptionWithErrorExecuted)
                        is NoSuchElementException -> {
                            // No emitted month matches selectedDate, so the view is reset to an
                            // empty list, a zero total and no trend. Any other throwable updates
                            // nothing.
                            display.showCategories(emptyList(), SpendingMonthPresenter.isWithinThreeMonths(selectedDate))
                            display.setTotalSpendAmount(BigDecimal.ZERO.formatDollars())
                            display.setSpendingTrendData(emptyList())
                            display.showEmpty()
                        }
                    }
                }
            )
        }
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(SpendingAnalyticsEvents.CATEGORY_TAB_VIEW)
        // The date is re-read from the provider on every start, which replaces any date set
        // earlier through setSelectedDate.
        selectedDate = getSelectedDateUseCase.getSelectedDate()
        setSelectedDate(selectedDate)
    }

    override fun onPause() {
        // Keeps categories, so onResume can subscribe to the same observable again.
        disposable.dispose()
    }

    override fun onResume() {
        subscribeToCategories()
    }

    override fun onStop() {
        categories = null
    }

    // Falls back to the category titles when the amounts are equal
    private class CategoryOrderComparator(
        private val amountComparator: Comparator<CategoryItem.CategoryItemEntry>,
        private val presenter: SpendingCategoryPresenter
    ) : Comparator<CategoryItem.CategoryItemEntry> {
        /**
         * Example: two entries of -30 and 30 tie on absolute amount, so their localized titles
         * decide the order.
         */
        override fun compare(o1: CategoryItem.CategoryItemEntry, o2: CategoryItem.CategoryItemEntry): Int {
            var result = amountComparator.compare(o1, o2)
            if (result == 0) {
                val s1 = presenter.display.getString(o1.category.getCategoryTitleRes())
                val s2 = presenter.display.getString(o2.category.getCategoryTitleRes())
                result = compareValues(s1, s2)
            }
            return result
        }
    }

    // Largest absolute amount first
    private class AmountComparator : Comparator<CategoryItem.CategoryItemEntry> {
        override fun compare(o1: CategoryItem.CategoryItemEntry, o2: CategoryItem.CategoryItemEntry): Int {
            // Passing o2 before o1 sorts in descending order. For -50 and 20, |-50| > |20|, so -50
            // comes first.
            return compareValues(o2.amount.abs(), o1.amount.abs())
        }
    }
}
