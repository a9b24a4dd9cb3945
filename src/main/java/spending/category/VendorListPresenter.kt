/*
 * Shows the cached vendors for the selected month and filters them locally by name. attach must
 * run before onStart or search, since both use the display. onStart reads the date, keeps only
 * vendors from that month and year, summarises them into vendors, and search works on that stored
 * list.
 */
package spending.category

import androidx.compose.runtime.internal.StabilityInferred
import app.spending.VendorItem
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.time.LocalDate
import app.spending.usecase.CachedVendorListProvider
import app.spending.usecase.SelectedDateProvider

@StabilityInferred(parameters = 0)
class VendorListPresenter(
    private val getCachedVendorListUseCase: CachedVendorListProvider,
    private val getSelectedDateUseCase: SelectedDateProvider,
) : LifecycleListener {

    private lateinit var display: VendorListView
    private lateinit var router: VendorListRouter
    /**
     * Filled in onStart; search never reloads and filters only this list.
     */
    private var vendors: List<VendorItem> = mutableListOf()
    private var selectedMonth: LocalDate = LocalDate.now()
    private companion object
    private fun loadVendors() = getCachedVendorListUseCase.getCachedVendorList(selectedMonth)

    fun attach(
        display: VendorListView,
        router: VendorListRouter
    ) {
        this.display = display
        this.router = router
    }
    fun search(query: String) {
        when {
            // Three or more characters filter by case-insensitive substring on name; shorter
            // queries show the whole list again.
            query.length > 2 -> {
                val filteredTransactions = vendors
                    .filter { it.name.lowercase().contains(query.lowercase()) }
                // No match shows the empty state rather than an empty list.
                if (filteredTransactions.isEmpty()) {
                    display.showEmptyState()
                }
                else  display.showVendors(filteredTransactions)
            }
            else -> display.showVendors(vendors)
        }
    }

    override fun onStart() {
        selectedMonth = getSelectedDateUseCase.getSelectedDate()
        // Both month and year must match, so a selected date in March keeps March items of that
        // year only, not March of other years.
        val vendorsInMonth = loadVendors()
            .filter { it.monthYear.month == selectedMonth.month && it.monthYear.year == selectedMonth.year }
        // mapToVendorSummaries is applied only to the items already limited to the month.
        vendors = mapToVendorSummaries(vendorsInMonth)
        display.showVendors(vendors)
    }
    fun navigateBack() = router.navigateBack()

    override fun onPause() = super.onPause()
    override fun onResume() = super.onResume()
    override fun onStop() = super.onStop()


    interface VendorListView {
        fun showVendors(vendors: List<VendorItem>)
        fun showEmptyState()
    }

    interface VendorListRouter {
        fun navigateBack()
    }
}
