/*
 * Shows the cached transactions for one category in the selected month and filters them locally by
 * vendor name. attach must come first, since setCategory and onStart use the display, and
 * setCategory should run before onStart so filterId is set when loadTransactions runs. onStart
 * reads the date and loads once; search then filters the stored transactions without reloading.
 */
package spending.category

import androidx.compose.runtime.internal.StabilityInferred
import app.budget.TransactionRecord
import app.spending.ComposeStabilityBase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.time.LocalDate
import app.spending.usecase.CachedTransactionsProvider
import app.spending.usecase.SelectedDateProvider

@StabilityInferred(parameters = 0)
class TransactionsPresenter(
    private val getCachedTransactionsUseCase: CachedTransactionsProvider,
    private val getSelectedDateUseCase: SelectedDateProvider,
) : LifecycleListener {

    private lateinit var display: TransactionsView

    private lateinit var router: TransactionsRouter
    /**
     * Stays 0 until setCategory assigns the category id.
     */
    private var filterId: Int = 0
    private var transactions: List<TransactionRecord> = emptyList()
    /**
     * Holds its initial value only until onStart replaces it with the selected date.
     */
    private var selectedMonth: LocalDate = LocalDate.now()

    companion object
    /**
     * Always asks for the "category" type, with the current selectedMonth and filterId.
     */
    private fun loadTransactions(): List<TransactionRecord> =
        getCachedTransactionsUseCase.getCachedTransactions(selectedMonth,filterId, type = "category")

    fun attach(
        display: TransactionsView,
        router: TransactionsRouter
    ) {
        this.display = display
        this.router = router
    }
    fun setCategory(title: String, id: Int) {
        filterId = id
        display.setTitle(title)
    }

    fun search(query: String) {
        when {
            // Queries of three or more characters filter by case-insensitive substring; shorter
            // ones, empty included, restore the full list, so "co" shows all and "cof" matches
            // "Coffee Club".
            query.length > 2 -> {
                val filteredTransactions = transactions
                    .filter { it.vendorName.lowercase().contains(query.lowercase()) }
                // No match shows the empty state instead of an empty grouped list.
                if (filteredTransactions.isEmpty()) {
                    display.showEmptyState()
                }
                else {display.showTransactions(groupByMonthWithDescriptions(filteredTransactions))}
            }
            else -> display.showTransactions(groupByMonthWithDescriptions(transactions))
        }
    }

    /**
     * Reads the date before loading, because loadTransactions uses selectedMonth.
     */
    override fun onStart() {
        selectedMonth = getSelectedDateUseCase.getSelectedDate()
        transactions = loadTransactions()
        display.showTransactions(groupByMonthWithDescriptions(transactions))
    }
    fun onBackClicked() {
        router.navigateBack()
    }


    override fun onPause() = super.onPause()
    override fun onResume() = super.onResume()
    override fun onStop() = super.onStop()

    interface TransactionsView {
        fun showEmptyState()
        fun setTitle(title: String)
        fun showTransactions(transactions: List<ComposeStabilityBase>)
    }

    interface TransactionsRouter {
        fun navigateBack()
    }
}
