/*
 * Lists contact entries, each a title with a tinted icon. Accordion rows also get an expandable
 * container of extra lines taken from moreOpeningHours. Expansion state lives on each item:
 * toggleExpanded flips it in place, then onBindViewHolder fills or hides the container.
 * Expand-button taps go to a lateinit listener, so setItemClickListener must be called before any
 * tap.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.card3.TransactionDetailsItem
import app.res.AppColors
import app.res.ResourceIds
import app.ui.binding.SimpleTextBinding
import app.ui.binding.TransactionDetailsBinding
import viewholder.BindingViewHolder
import ui.image.setImageResourceTinted
import app.ui.util.replaceDashWithTo
import app.ui.util.spaceOutDigits

class TransactionDetailsAdapter(
    private val context: Context
) : RecyclerView.Adapter<BindingViewHolder<TransactionDetailsBinding>>() {
    private val inflater = LayoutInflater.from(context)
    private var items = listOf<TransactionDetailsItem>()
    private lateinit var transactionDetailsItemListener: (position: Int, item: TransactionDetailsItem) -> Unit

    fun setItemClickListener(listener: (Int, TransactionDetailsItem) -> Unit) {
        this.transactionDetailsItemListener = listener
    }

    /**
     * Mutates the item object itself, so the flag survives later rebinds and is also seen in the
     * caller's list. A position outside items throws IndexOutOfBoundsException.
     */
    fun toggleExpanded(position: Int) {
        val item = items[position]
        item.isExpanded = !item.isExpanded
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<TransactionDetailsBinding> {
        val binding = TransactionDetailsBinding.inflate(LayoutInflater.from(context), parent, false)

        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<TransactionDetailsBinding>,
        position: Int
    ) {
        val item = items[position]
        val b = holder.binding
        b.title.text = item.contactDetails
        b.contactDetailsIcon.setImageResourceTinted(context, item.drawableRes, AppColors.iconTint)
        // Accordion rows take their content description from replaceDashWithTo, other rows from
        // spaceOutDigits. Only accordion rows show the expand icon.
        if (item.hasAccordion) {
            b.title.contentDescription = item.contactDetails.replaceDashWithTo()
            b.expandIcon.isVisible = true
        } else {
            b.title.contentDescription = item.contactDetails.spaceOutDigits()
            b.expandIcon.isVisible = false
        }
        // The listener is set on every row, accordion or not, and captures the position at bind
        // time.
        b.expandButton.setOnClickListener { dispatchItemClick(position, item, it) }
        if (item.isExpanded) {
            // Clears earlier children first because bindContactDetails only appends. Without this,
            // rebinding an expanded row would repeat its lines.
            b.contactDetailsContainer.removeAllViews()
            bindContactDetails(holder, item.moreOpeningHours)
        } else {
            // Collapsing hides the container and shows the collapsed icon but keeps its children.
            // They are removed on the next expanded bind or on recycling.
            hideContactDetails(holder)
        }
    }

    private fun dispatchItemClick(position: Int, item: TransactionDetailsItem, view: View) {
        transactionDetailsItemListener(position, item)
    }

    override fun onViewRecycled(holder: BindingViewHolder<TransactionDetailsBinding>) {
        super.onViewRecycled(holder)
        with(holder.binding) {
            // Empties the container and clears the title and click listener, so a reused holder
            // starts with no lines from another item.
            contactDetailsContainer.removeAllViews()
            title.text = null
            expandButton.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int = items.size

    private fun bindContactDetails(
        holder: BindingViewHolder<TransactionDetailsBinding>,
        contactInfo: List<String>?
    ) {
        // A null or empty list hides the container and leaves the expand icon unchanged.
        if (contactInfo.isNullOrEmpty().not()) {
            holder.binding.contactDetailsContainer.isVisible = true
            contactInfo?.forEach { item ->
                holder.binding.contactDetailsContainer.run {
                    // Each line inflates its own SimpleTextBinding without attaching it, then
                    // addView attaches it. For example, two strings give two text rows, each
                    // described through replaceDashWithTo.
                    SimpleTextBinding.inflate(LayoutInflater.from(context), this, false).run {
                        text.text = item
                        text.contentDescription = item.replaceDashWithTo()
                        addView(root)
                    }
                }
            }

            holder.binding.expandIcon.setImageResource(ResourceIds.expandedIcon)
        } else {
            holder.binding.contactDetailsContainer.isVisible = false
        }
    }

    private fun hideContactDetails(holder: BindingViewHolder<TransactionDetailsBinding>) {
        with(holder.binding) {
            contactDetailsContainer.isVisible = false
            expandIcon.setImageResource(ResourceIds.collapsedIcon)
        }
    }

    /**
     * Stores the list as given, without copying, so toggleExpanded changes the caller's items. It
     * then marks positions 0 until the new size as changed; for example, three items rebind rows 0
     * to 2.
     */
    fun setItems(transactionDetailsItem: List<TransactionDetailsItem>) {
        items = transactionDetailsItem
        notifyItemRangeChanged(0, transactionDetailsItem.size)
    }
}
