/*
 * Shows a list of AmountItem rows, each backed by an inflated ImageTextRowBinding2. Binding
 * chooses the subtitle and icon by the item's runtime type, writes the amount as the title, and
 * writes a pluralised item count as the detail text, which is hidden when showQuantity is false.
 * Row clicks go through onItemClicked to whatever listener was registered with
 * setOnSpendingItemClickListener. setItems replaces the list and the quantity flag together, then
 * redraws every row.
 */
package spending.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.res.Plurals
import app.spending.AmountItem
import app.spending.CategoryItem
import app.spending.VendorItem
import viewholder.BindingViewHolder
import app.ui.binding.ImageTextRowBinding2

class SpendingItemAdapter(
    context: Context,
    private var items: List<AmountItem> = listOf()
) : RecyclerView.Adapter<BindingViewHolder<ImageTextRowBinding2>>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var spendingItemClickListener: OnSpendingItemClickListener? = null
    /**
     * Starts true and applies to every row at once; only setItems changes it.
     */
    private var showQuantity = true

    interface OnSpendingItemClickListener {
        fun onSpendingItemClick(amountItem: AmountItem)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ImageTextRowBinding2>, position: Int) {

        val itemView = holder.itemView
        val item = items[position]

        // Rows are reused, so each branch sets the icon's visibility explicitly rather than
        // relying on the layout's default.
        if (item is CategoryItem) {
            holder.binding.subtitleText.text = itemView.context.getString(item.labelResId)
            holder.binding.iconImage.run {
                isVisible = true
                setImageResource(item.sortOrder)
            }
        } else if (item is VendorItem) {
            holder.binding.subtitleText.text = item.name
            holder.binding.iconImage.isVisible = false
        }

        holder.binding.detailText.run {
            isVisible = this@SpendingItemAdapter.showQuantity
            // The count both picks the plural form and fills the format argument, so a count of 1
            // selects the singular string and a count of 3 selects the plural one with 3 inserted.
            text = itemView.resources.getQuantityString(
                Plurals.itemCount,
                item.count,
                item.count
            )
        }

        holder.binding.titleText.text = item.amount
        // A new click listener is attached on every bind, so it always captures the item currently
        // shown at this position.
        itemView.setOnClickListener {
            onItemClicked(item, it)
        }
    }

    private fun onItemClicked(amountItem: AmountItem, view: View) {
        // If no listener has been registered, the click is silently dropped.
        spendingItemClickListener?.onSpendingItemClick(amountItem)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ImageTextRowBinding2> {
        val binding = ImageTextRowBinding2.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnSpendingItemClickListener(spendingItemClickListener: OnSpendingItemClickListener) {
        this.spendingItemClickListener = spendingItemClickListener
    }

    fun setItems(itemList: List<AmountItem>, showQuantity: Boolean) {
        items = itemList
        this.showQuantity = showQuantity
        // A full redraw is needed because showQuantity changes the detail text of every visible
        // row, not only the rows whose data changed.
        notifyDataSetChanged()
    }

}
