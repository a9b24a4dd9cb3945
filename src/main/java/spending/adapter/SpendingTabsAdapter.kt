/*
 * Turns each PageItem into a whole tab view, either a categories tab or a vendors tab, one per
 * adapter position. Every bind points the tab's total, trend, error and item-click callbacks at
 * the single SpendingTabEventListener, then passes the tab the selected month.
 * setSpendingTabEventListener must be called before any tab fires a callback: the field is
 * lateinit, so a callback arriving earlier throws. setMonth stores a new month and rebinds every
 * tab so each one receives it.
 */
package spending.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.error.AppFailure
import app.spending.AmountItem
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingBaseTab
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingCategoriesTab
import au.com.mivozo.marketplace.base.presentation.spending.view.SpendingVendorsTab
import java.math.BigDecimal
import java.time.LocalDate

class SpendingTabsAdapter(
    private val context: Context,
    private var pageItems: List<PageItem>
) : RecyclerView.Adapter<SpendingTabsAdapter.SpendingTabViewHolder>() {

    private lateinit var spendingTabEventListener: SpendingTabEventListener
    /**
     * Defaults to today's date until setMonth is called.
     */
    private var selectedMonth: LocalDate = LocalDate.now()

    companion object {
        // These values are produced by getItemViewType and consumed by onCreateViewHolder.
        private const val TYPE_CATEGORIES = 0
        private const val TYPE_VENDORS = 1
    }

    fun setMonth(month: LocalDate) {
        this.selectedMonth = month
        notifyDataSetChanged()
    }

    interface SpendingTabEventListener {
        fun onTotalUpdated(total: String)
        fun onTrendDataUpdated(data: List<Pair<LocalDate, BigDecimal>>)
        fun onError(exception: AppFailure, shouldShow: Boolean)
        fun onSpendingItemClick(amountItem: AmountItem)
    }

    override fun onBindViewHolder(holder: SpendingTabViewHolder, position: Int) {
        val itemView = holder.itemView
        (itemView as SpendingBaseTab).run {
            setOnTotalUpdatedListener {
                spendingTabEventListener.onTotalUpdated(it)
            }
            setOnTrendDataUpdatedListener {
                spendingTabEventListener.onTrendDataUpdated(it)
            }
            setOnErrorListener { error, shouldShowScreen ->
                spendingTabEventListener.onError(error, shouldShowScreen)
            }
            setSpendingItemClickListener {
                spendingTabEventListener.onSpendingItemClick(it)
            }
            // The month is pushed on every bind, which is how setMonth's notifyDataSetChanged
            // reaches each existing tab.
            setSelectedMonth(selectedMonth)
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SpendingTabViewHolder {

        // Any view type other than the two constants throws, but getItemViewType only ever returns
        // those two.
        val spendingTab: SpendingBaseTab = when (viewType) {
            TYPE_CATEGORIES -> {
                SpendingCategoriesTab(context).also {
                    // The tab is given the parent's own LayoutParams instance, not a new one.
                    it.layoutParams = parent.layoutParams
                }

            }
            TYPE_VENDORS -> {
                SpendingVendorsTab(context).also {
                    it.layoutParams = parent.layoutParams
                }

            }
            else -> throw IllegalArgumentException("Please verify your view type")
        }
        return SpendingTabViewHolder(spendingTab)
    }

    fun setSpendingTabEventListener(spendingTabEventListener: SpendingTabEventListener) {
        this.spendingTabEventListener = spendingTabEventListener
    }


    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed PageItem and has no else, so adding a subclass
        // causes a compile error here until a view type is mapped for it.
        return when (pageItems[position]) {
            is PageItem.CategoriesItem -> TYPE_CATEGORIES
            is PageItem.VendorsItem -> TYPE_VENDORS
        }
    }


    override fun getItemCount(): Int {
        return pageItems.size
    }

    /**
     * Only wraps the tab as the row's itemView; all of its state lives in the tab.
     */
    inner class SpendingTabViewHolder(spendingTab: SpendingBaseTab) : RecyclerView.ViewHolder(spendingTab)

}
