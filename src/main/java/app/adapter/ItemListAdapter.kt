/*
 * Shows a list of UpdateCoverItem rows in a shared label layout and passes the tapped row's item
 * to the OnItemClickListener given at construction. The caller supplies rows through setItems.
 * onBindViewHolder turns each item into label text, uses that text for the accessibility
 * description too, and wires up the row click.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.insurance.model.UpdateCoverItem
import app.res.StringResources
import shared.SharedItemBinding
import viewholder.BindingViewHolder

class ItemListAdapter(
    private val clickListener: OnItemClickListener
) : RecyclerView.Adapter<BindingViewHolder<SharedItemBinding>>() {

    private var items: List<UpdateCoverItem> = emptyList()

    private fun onItemClick(position: Int, view: View) {
        clickListener.onItemSelected(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<SharedItemBinding> {
        val binding =
            SharedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<SharedItemBinding>,
        position: Int
    ) {
        val binding = holder.binding
        // resolveName is given a lambda that turns a string resource id into text, using the row's
        // own context.
        val itemLabel = items[position].resolveName { res -> binding.root.context.getString(res) }
        binding.label.text = itemLabel
        binding.label.contentDescription =
            binding.root.context.getString(StringResources.itemDescription, itemLabel)
        binding.root.setOnClickListener { view -> onItemClick(position, view) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Keeps the given list by reference as the source for getItemCount and binding.
     */
    fun setItems(items: List<UpdateCoverItem>) {
        this.items = items
    }

    interface OnItemClickListener {
        fun onItemSelected(item: UpdateCoverItem)
    }
}
