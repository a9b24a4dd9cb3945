/*
 * Shows spending grouped by vendor in a vertical RecyclerView list and passes the presenter's
 * output on to callbacks supplied by the tab's owner. initPresenter builds the layout and the
 * adapter and makes this tab the adapter's click listener. attachPresenter injects a
 * VendorSpendingPresenter and sets this tab as its display. Choosing a month calls loadForDate,
 * and the presenter answers through showTransactions, setTotalSpendAmount, setSpendingTrendData or
 * showError. Each of these outputs is forwarded only if the matching lambda is non-null.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import app.error.AppFailure
import app.spending.AmountItem
import app.spending.VendorItem
import app.ui.binding.RecyclerListBinding
import spending.adapter.SpendingItemAdapter
import spending.category.VendorSpendingPresenter
import views.ActivityViewsInjector
import java.math.BigDecimal
import java.time.LocalDate

@StabilityInferred(parameters = 0)
class SpendingVendorsTab(context: Context) :
    SpendingBaseTab(context),
    VendorSpendingPresenter.VendorSpendingView,
    SpendingItemAdapter.OnSpendingItemClickListener {
    /**
     * Set by injectSpendingVendorsTab during attachPresenter; it is read in setSelectedMonth,
     * which therefore must not run before injection.
     */
    public override lateinit var presenter: VendorSpendingPresenter
    private lateinit var binding: RecyclerListBinding
    private lateinit var spendingListAdapter: SpendingItemAdapter
    private var dataUpdatedListener: ((String) -> Unit)? = null

    private var errorListener: ((exception: AppFailure, showDialog: Boolean) -> Unit)? = null

    /**
     * Holds month and amount pairs from the presenter; the tab passes the list on without changing
     * it.
     */
    private var trendDataUpdatedListener: ((trendData: List<Pair<LocalDate, BigDecimal>>) -> Unit)? =
        null

    private var itemClickListener: ((item: AmountItem) -> Unit)? = null

    /**
     * Must run before showContent, showEmpty or showTransactions, because those touch binding and
     * spendingListAdapter, which are assigned only here.
     */
    override fun initPresenter() {
        super.initPresenter()
        binding = RecyclerListBinding.inflate(LayoutInflater.from(context), this, true)
        spendingListAdapter = SpendingItemAdapter(getContext())
        spendingListAdapter.setOnSpendingItemClickListener(this)
        binding.list.adapter = spendingListAdapter
        binding.list.layoutManager = LinearLayoutManager(context)
    }

    override fun attachPresenter(activityComponent: ActivityViewsInjector) {
        activityComponent.injectSpendingVendorsTab(this)
        presenter.setDisplay(this)
    }

    override fun showContent() {
        binding.header.root.visibility = VISIBLE
    }

    override fun showEmpty() {
        binding.header.root.visibility = GONE
    }

    /**
     * Unlike the category tab, the month goes straight to loadForDate, which starts the
     * presenter's reply through the show and set methods below.
     */
    override fun setSelectedMonth(month: LocalDate) {
        presenter.loadForDate(month)
    }

    /**
     * Vendor rows and the quantity flag go straight to the shared SpendingItemAdapter, the same
     * adapter type the category tab uses.
     */
    override fun showTransactions(vendorList: List<VendorItem>, showQuantity: Boolean) {
        spendingListAdapter.setItems(vendorList, showQuantity)
    }

    override fun showError(exception: AppFailure, showDialog: Boolean) {
        errorListener?.invoke(exception, showDialog)
    }

    override fun setTotalSpendAmount(total: String) {
        dataUpdatedListener?.invoke(total)
    }

    override fun setSpendingTrendData(totalSpendingByMonth: List<Pair<LocalDate, BigDecimal>>) {
        trendDataUpdatedListener?.invoke(totalSpendingByMonth)
    }

    override fun setOnTotalUpdatedListener(listener: ((amount: String) -> Unit)?) {
        dataUpdatedListener = listener
    }

    override fun setOnErrorListener(listener: ((exception: AppFailure, showDialog: Boolean) -> Unit)?) {
        errorListener = listener
    }

    override fun setOnTrendDataUpdatedListener(listener: ((trendData: List<Pair<LocalDate, BigDecimal>>) -> Unit)?) {
        trendDataUpdatedListener = listener
    }

    override fun setSpendingItemClickListener(listener: ((item: AmountItem) -> Unit)?) {
        itemClickListener = listener
    }

    /**
     * Reached through the adapter registration in initPresenter; a click is dropped while
     * itemClickListener is null.
     */
    override fun onSpendingItemClick(spendingBaseItem: AmountItem) {
        itemClickListener?.invoke(spendingBaseItem)
    }
}
