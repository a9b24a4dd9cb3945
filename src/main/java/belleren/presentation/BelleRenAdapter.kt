/*
 * Shows a fixed list of pages in a RecyclerView, one BelleRenTab per position. Each position has
 * its own view type, so every tab is created once for its page. Summaries arrive later through
 * setSummary, keyed by position. Each bind pushes the page's paid flag, its summary, whether it is
 * the last loaded page and the shared showDetails flag into the tab. Period changes from any tab
 * go to the single FinancialPeriodListener.
 */
package belleren.presentation

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.mivozo.marketplace.banking.belleren.presentation.view.BelleRenTab
import earnings.Interest
import kotlin.reflect.KClass

class BelleRenAdapter(
    private val context: Context,
    private val pages: List<BelleRenPage>,
    private val belleRenTabEventListener: FinancialPeriodListener,
) : RecyclerView.Adapter<BelleRenAdapter.BelleRenViewHolder>() {

    /**
     * Filled only by setSummary, so a position that has not received a summary yet binds with a
     * null summary.
     */
    private val summaries = mutableMapOf<Int, Interest?>()
    /**
     * Recomputed on every bind, so between binds it only holds the value from the most recent
     * bind.
     */
    private var isLast = false
    private var showDetails = true

    data class BelleRenPage(
        val title: String,
        val view: KClass<out BelleRenTab>,
        val isPaid: Boolean,
    )

    override fun onBindViewHolder(holder: BelleRenViewHolder, position: Int) {
        (holder.itemView as BelleRenTab).apply {
            setOnFinancialPeriodChangedListener(belleRenTabEventListener::onFinancialPeriodChanged)
            setIsPaidTab(pages.get(position).isPaid)
            // Only the last loaded summary page counts as the last one
            isLast = summaries.isNotEmpty() && summaries.size - 1 == position
            // With summaries set for positions 0 and 1, size is 2, so only position 1 binds with
            // isLast true. Position 2 gets a null summary and false.
            setTabData(summaries[position], isLast)
            updateFinancialFilter(showDetails, isLast)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BelleRenViewHolder(
            BelleRenTab(context).apply {
                // The tab takes the parent's own layout params object rather than a new one.
                layoutParams = parent.layoutParams
            }
        )

    override fun getItemCount() = pages.size

    // Every page gets its own view type so tabs are not recycled between positions
    override fun getItemViewType(position: Int) = position

    fun setShowDetails(showDetails: Boolean) {
        this.showDetails = showDetails
        // Rebinds every page so each tab receives the new flag through updateFinancialFilter.
        notifyDataSetChanged()
    }

    fun setSummary(position: Int, summary: Interest?) {
        summaries[position] = summary
        // Only this position is rebound, so other positions keep the isLast value from their last
        // bind.
        notifyItemChanged(position)
    }

    inner class BelleRenViewHolder(belleRenTab: BelleRenTab) :
        RecyclerView.ViewHolder(belleRenTab)

    interface FinancialPeriodListener {

        fun onFinancialPeriodChanged(hideDetails: Boolean)
    }
}
