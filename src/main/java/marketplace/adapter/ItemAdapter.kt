/*
 * Shows claim action items as RecyclerView rows, each an inflated image-text binding that displays
 * the item title. Tapping a row's content layout hands that item to the click listener. setItems
 * swaps in a whole new list.
 */
package marketplace.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.shared.ImageTextBinding
import viewholder.BindingViewHolder
import claimactions.ClaimActionItem

class ItemAdapter(
    context: Context,
    private var actionClickListener: OnActionClickListener,
    private var items: List<ClaimActionItem> = emptyList(),
) : RecyclerView.Adapter<BindingViewHolder<ImageTextBinding>>() {
    private val inflater = LayoutInflater.from(context)

    fun interface OnActionClickListener {
        fun onActionClick(item: ClaimActionItem)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ImageTextBinding>, position: Int) {
        holder.binding.run {
            val item = items[position]
            textView.text = item.title

            // The listener receives the item read at bind time, so a rebind after setItems
            // attaches the new item.
            contentLayout.setOnClickListener { actionClickListener.onActionClick(item = item) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<ImageTextBinding> {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding = ImageTextBinding.inflate(inflater, parent, false)

        return BindingViewHolder(binding = binding)
    }

    fun setItems(itemList: List<ClaimActionItem>) {
        items = itemList
        // The list is swapped without a diff, so every row must rebind.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
}
