/*
 * Shows a RecyclerView payee list that mixes section headers with payee rows. Each PayeeListItem
 * maps to a view type (0 header, 1 payee), and that type picks the binding that is inflated and
 * the bind routine used. Row taps report the payee. The action button reports a position, but only
 * while touch exploration is on. replacePayees redraws everything, while updatePayeesFrom notifies
 * only a range.
 */
package ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.recyclerview.widget.RecyclerView
import app.payments.model.PayeeDisplayItem
import app.res.StringResources
import app.ui.binding.ImageButtonRowBinding
import app.ui.binding.LinearHeaderBinding
import app.ui.util.expandPtyLtd
import solrenia.PayeeListItem
import solrenia.PayeeListItem.DisplayItemEntry
import solrenia.PayeeListItem.HeaderItem

class PayeeAdapter(val context: Context, private val onDisplayItemClickListener: OnPayeeClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnPayeeClickListener {
        fun onPayeeClicked(payee: PayeeDisplayItem)

        fun onPositionClicked(position: Int)
    }

    class PayeeViewHolder(val binding: ImageButtonRowBinding) : RecyclerView.ViewHolder(binding.root)

    class HeaderViewHolder(val binding: LinearHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object

    var payees: List<PayeeListItem> = emptyList()
    private val inflater = LayoutInflater.from(context)
    /**
     * Lazy, so the system service is looked up on the first bind. The nullable cast means a
     * missing service leaves the action button without a click listener.
     */
    val accessibilityManager by lazy { context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager? }

    override fun getItemCount(): Int {
        return payees.size
    }

    /**
     * The when has no else branch, so every item is one of these two kinds. The numbers must match
     * the branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (payees[position]) {
        is HeaderItem -> 0
        is DisplayItemEntry -> 1
    }

    /**
     * Each branch binds only when the holder's class matches the item. A mismatched holder is left
     * as it was. For payee entries, the row's old click listener is cleared before bindPayee sets
     * a new one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = payees[position]
        when (item) {
            is HeaderItem -> if (holder is HeaderViewHolder) {
                holder.bindHeader(item.headerTitle)
            }
            is DisplayItemEntry -> {
                holder.itemView
                        .setOnClickListener(null)
                if (holder is PayeeViewHolder) {
                    holder.bindPayee(item.displayItem)
                }
            }
        }
    }

    /**
     * Clears the action button's listener. bindPayee sets it only under touch exploration, so
     * without this a reused row could keep a listener from an earlier payee.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is PayeeViewHolder -> {
                holder.binding
                        .actionButton
                        .setOnClickListener(null)
            }
        }
    }

    /**
     * Only type 1 builds a payee row. Any other value, header type 0 included, builds a header.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> {
            val binding = ImageButtonRowBinding.inflate(inflater, parent, false)
            PayeeViewHolder(binding)
        }
        else -> {
            val binding = LinearHeaderBinding.inflate(inflater, parent, false)
            HeaderViewHolder(binding)
        }
    }

    fun replacePayees(payee: List<PayeeListItem>) {
        this.payees = payee
        notifyDataSetChanged()
    }

    private fun HeaderViewHolder.bindHeader(title: String?) = with(binding) {
        titleText.text = title
        container.contentDescription = title
    }

    /**
     * A null secondaryName hides the detail line. titleText's content description changes only
     * when identifier is non-null.
     */
    private fun PayeeViewHolder.bindPayee(payee: PayeeDisplayItem) = with(binding) {
        subtitleText.text = payee.name
        subtitleText.contentDescription = payee.name?.expandPtyLtd()
        if (payee.secondaryName == null) {
            detailText.visibility = View.GONE
        } else {
            detailText.visibility = View.VISIBLE
            detailText.text = payee.secondaryName
        }
        titleText.text = payee.identifier
        if (payee.identifier != null) {
            titleText.contentDescription = payee.concatenatedContentDescription
        }

        itemView.setOnClickListener { onDisplayItemClickListener.onPayeeClicked(payee) }

        actionButton.visibility = View.VISIBLE
        actionButton.contentDescription = itemView.context.getString(StringResources.payee_action_description, payee.name)

        // The action button only reacts directly while touch exploration is active
        if (accessibilityManager?.isEnabled == true && accessibilityManager?.isTouchExplorationEnabled == true) {
            // adapterPosition is read when the button is tapped, not when the row is bound, so the
            // listener gets the row's current position.
            actionButton.setOnClickListener { onDisplayItemClickListener.onPositionClicked(adapterPosition) }
        }
    }

    /**
     * Replaces the whole list but notifies only payee.size items starting at position. For
     * example, position 2 with a 5-item list notifies items 2 through 6.
     */
    fun updatePayeesFrom(position: Int, payee: List<PayeeListItem>) {
        this.payees = payee
        notifyItemRangeChanged(position, payee.size)
    }

}
