package app.rewards.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardTextBinding
import viewholder.BindingViewHolder
import rewards.items.RewardsInfoItem

/**
 * Shows reward notification items as text cards. Each row's two text views are filled on bind and
 * cleared on recycle. setNotificationItems replaces the whole list and redraws every row.
 */
class RewardsNotificationAdapter(context : Context) : RecyclerView.Adapter<BindingViewHolder<CardTextBinding>>() {

  private val inflater = LayoutInflater.from(context)
  private var items = emptyList<RewardsInfoItem.RewardsNotificationItem>()

  override fun getItemCount() = items.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<CardTextBinding> {
    val binding = CardTextBinding.inflate(inflater, parent, false)
    return BindingViewHolder(binding)
  }

  override fun onBindViewHolder(holder: BindingViewHolder<CardTextBinding>, position: Int) {
    val item = items[position]
    val binding = holder.binding!!
    // The item's title goes into valueText and its subtitle into titleText. The binding's view
    // names do not match the item's fields.
    binding.valueText.text = item.titleText
    binding.titleText.text = item.subtitleText
  }

  override fun onViewRecycled(holder: BindingViewHolder<CardTextBinding>) {
    super.onViewRecycled(holder)
    val binding = holder.binding!!

    // Cleared so a reused card never shows an earlier item's text before its next bind.
    binding.valueText.text = null
    binding.titleText.text = null
  }

  /**
   * Any list size, including empty, is accepted, and every row is redrawn.
   */
  fun setNotificationItems(rewardsNotificationItemList : List<RewardsInfoItem.RewardsNotificationItem>){
    this.items = rewardsNotificationItemList
    notifyDataSetChanged()
  }
}
