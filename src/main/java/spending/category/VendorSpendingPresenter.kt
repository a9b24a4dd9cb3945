/*
 * Drives a vendor spending screen from lifecycle callbacks. On start it publishes an analytics
 * event, reads the selected date and loads that date's vendor stream; it subscribes on resume and
 * disposes on pause. loadForDate resets the view and drops the previous subscription. The stream
 * it stores clears itself from the field once it terminates, so resuming only resubscribes to an
 * unfinished stream. Each emission is narrowed to the entry for the selected month and year, which
 * fills the list, total and trend.
 */
package spending.category

import au.com.mivozo.marketplace.base.domain.analytics.SpendingAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.error.AppFailure
import app.util.MoneyFormat
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.math.BigDecimal
import java.time.LocalDate
import java.util.NoSuchElementException
import app.budget.VendorItem
import app.spending.usecase.SelectedDateProvider
import app.spending.usecase.VendorSpendingProvider

class VendorSpendingPresenter(
    private val getSpendingByVendorUseCase: VendorSpendingProvider,
    private val getSelectedDateUseCase: SelectedDateProvider,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : LifecycleListener {
    /**
     * Must be set through setDisplay before onStart or loadForDate, since both use it at once.
     */
    private lateinit var display: VendorSpendingPresenter.VendorSpendingView
    private var vendorStream: Observable<List<VendorItem>>? = null
    private lateinit var localDate: LocalDate
    /**
     * Starts disposed, so dispose calls made before any subscription do nothing.
     */
    private var subscription: Disposable = Disposable.disposed()

    internal fun setDisplay(display: VendorSpendingPresenter.VendorSpendingView) {
        this.display = display
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(SpendingAnalyticsEvents.VENDOR_TAB_VIEW)
        localDate = getSelectedDateUseCase.getSelectedDate()
        loadForDate(localDate)
    }

    override fun onResume() = subscribeToVendors()

    override fun onStop() {
        // Dropping the stream stops a later onResume from resubscribing; onStart loads a fresh
        // one.
        vendorStream = null
    }

    override fun onPause() {
        subscription.dispose()
    }

    interface VendorSpendingView {
        fun showEmpty()

        fun showContent()

        fun showTransactions(
            transactions: List<app.spending.VendorItem>,
            isWithinThreeMonths: Boolean,
        )

        fun showError(
            e: app.error.AppFailure,
            isShowingData: Boolean,
        )

        fun setTotalSpendAmount(formattedAmount: String)

        fun setSpendingTrendData(data: List<Pair<LocalDate, BigDecimal>>)
    }

    internal fun loadForDate(date: LocalDate) {
        localDate = date
        display.showTransactions(emptyList(), false)
        display.showContent()
        subscription.dispose()
        // Clearing the field after completion or error keeps onResume from subscribing to a
        // finished stream again.
        vendorStream = getSpendingByVendorUseCase.getSpendingByVendor(date).doAfterTerminate { vendorStream = null }
        subscribeToVendors()
    }

    private fun subscribeToVendors() {
        val stream = vendorStream ?: return
        // Becomes true only after a matching entry's list and total are shown, and tells showError
        // whether data is already on screen.
        var hasData = false
        subscription = stream.subscribe({ vendors ->
            // first() throws NoSuchElementException when no entry matches the selected month; the error callback handles it
            val vendor = vendors.first { it.monthYear.month == localDate.month && it.monthYear.year == localDate.year }
            showVendor(vendor)
            display.showTransactions(
                mapToVendorSummaries(listOf(vendor)),
                SpendingMonthPresenter.isWithinThreeMonths(localDate),
            )
            // The total is shown as an absolute value, so a total of -42.50 is formatted from
            // 42.50.
            display.setTotalSpendAmount(MoneyFormat.formatDollars(vendor.total.abs()))
            hasData = true
            // The trend uses every entry in the emission, not only the selected month.
            display.setSpendingTrendData(vendors.map { Pair(it.monthYear, it.total) })
        }, {
            // Errors of any other type leave the view unchanged.
            if (it is app.error.AppFailure) {
                display.showError(it, hasData)
            } else if (it is NoSuchElementException) {
                display.showTransactions(emptyList(), SpendingMonthPresenter.Companion.isWithinThreeMonths(localDate))
                display.setTotalSpendAmount(MoneyFormat.formatDollars(BigDecimal.ZERO))
                display.setSpendingTrendData(emptyList())
                display.showEmpty()
            }
        })
    }

    private fun showVendor(vendor: VendorItem) {
        if (vendor.items.isEmpty()) {
            display.showEmpty()
        } else {
            display.showContent()
        }
    }
}
