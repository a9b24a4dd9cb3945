/*
 * Lists linked accounts as rows showing name, available balance, BSB, number, icon and a selected
 * marker, and reports a tapped account to a listener. setLinkedAccounts swaps the list and redraws
 * all rows. onBindViewHolder passes the item at the position to bindItem, which fills the row and
 * attaches the click. onViewRecycled undoes the parts bindItem only ever turns on, so a reused row
 * starts without a click handler or marker.
 */
package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinkedAccountRowBinding as HeaderBinding
import model.PayIdAccount as LinkedAccountItem
import viewholder.BindingViewHolder

class LinkedAccountAdapter(context: Context) : RecyclerView.Adapter<BindingViewHolder<HeaderBinding>>() {
    private val inflater: LayoutInflater
    private var linkedAccounts: List<LinkedAccountItem>

    interface LinkedAccountClickListener {
        fun onLinkedAccountClicked(linkedAccount: LinkedAccountItem)
    }

    /**
     * Set through setOnItemClickListener before any tap; an unset value throws
     * UninitializedPropertyAccessException when onItemClicked reads it.
     */
    private lateinit var onItemClickListener: LinkedAccountClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<HeaderBinding> {
        val binding = HeaderBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<HeaderBinding>, position: Int) {
        bindItem(holder, linkedAccounts[position])
    }

    override fun onViewRecycled(holder: BindingViewHolder<HeaderBinding>) {
        super.onViewRecycled(holder)
        holder.itemView.setOnClickListener(null)
        // Needed because bindItem makes selectedIndicator visible for selected items but never
        // hides it for unselected ones.
        holder.binding.selectedIndicator.visibility = View.GONE
    }

    fun setLinkedAccounts(linkedAccountList: List<LinkedAccountItem>) {
        linkedAccounts = linkedAccountList
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(clickListener: LinkedAccountClickListener) {
        this.onItemClickListener = clickListener
    }

    override fun getItemCount(): Int {
        return linkedAccounts.size
    }

    private fun bindItem(holder: BindingViewHolder<HeaderBinding>, item: LinkedAccountItem) {
        holder.binding.title.text = item.name
        if (item.isSelected) {
            holder.binding.selectedIndicator.visibility = View.VISIBLE
        }
        // When availableBalance is null, the subtitle text is cleared.
        holder.binding.subtitle.text = item.availableBalance ?: ""
        holder.binding.bsbText.text = item.bsb
        // balanceText receives the account number's display value, not a balance.
        holder.binding.balanceText.text = item.number.display
        holder.binding.icon.setImageResource(item.accountIcon)
        holder.binding.iconContainer.contentDescription = item.contentDescription
        // The listener captures this item, so a tap reports the account bound last; onViewRecycled
        // removes it.
        holder.itemView.setOnClickListener { onItemClicked(item, it) }
    }

    private fun onItemClicked(item: LinkedAccountItem, view: View) {
        onItemClickListener.onLinkedAccountClicked(item)
    }

    /**
     * Both properties are declared without initial values, so this block must assign them before
     * any adapter method runs.
     */
    init {
        inflater = LayoutInflater.from(context)
        linkedAccounts = emptyList<LinkedAccountItem>()
    }
}
