/*
 * Lists connected accounts, each shown as a banner with a toggle switch whose checked state comes
 * from the item's isEnabled. A change on any switch is reported only as its adapter position, so
 * the caller has to look up the account and its new state itself. setOnToggleSwitchClickListener
 * must be called before any switch changes, because the field is lateinit and reading it earlier
 * throws. setItems swaps in a new list and marks rows as changed.
 */
package spending.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.spending.ConnectedAccountItem
import viewholder.BindingViewHolder
import app.res.LayoutIds
import app.ui.binding.BannerSwitchBinding

internal class SwitchListAdapter(context: Context) :
    RecyclerView.Adapter<BindingViewHolder<BannerSwitchBinding>>() {

    private lateinit var onToggleSwitchClickListener: OnToggleSwitchClickListener
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var items: List<ConnectedAccountItem> = listOf()

    interface OnToggleSwitchClickListener {
        fun onToggleSwitchClick(position: Int)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<BannerSwitchBinding>, position: Int) {
        holder.binding.run {
            val item = items[position]
            banner.bindItem(item)
            toggleSwitch.isChecked = item.isEnabled
            // The listener captures the position from this bind, and binding again replaces it.
            toggleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onToggleSwitchChanged(position, buttonView, isChecked)
            }
        }
    }

    private fun onToggleSwitchChanged(
        position: Int,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // The button and its checked value are not forwarded; only the position is.
        onToggleSwitchClickListener.onToggleSwitchClick(position)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<BannerSwitchBinding> {
        // The rows' own layout: their switch includes the account in spending insights.
        val binding = BannerSwitchBinding.bind(inflater.inflate(LayoutIds.banner_switch_spending, parent, false))
        return BindingViewHolder(binding)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<ConnectedAccountItem>) {
        this.items = items
        // Marks positions 0 to size−1 of the new list as changed, so three items notify positions
        // 0, 1 and 2.
        notifyItemRangeChanged(0, items.size)
    }

    fun setOnToggleSwitchClickListener(listener: OnToggleSwitchClickListener) {
        this.onToggleSwitchClickListener = listener
    }
}
