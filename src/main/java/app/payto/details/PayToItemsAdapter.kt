/*
 * Lists PayToItem entries as banner rows that all use one layout, and reports a tap on a row's
 * content to an optional ItemClickListener. submitItems replaces the list wholesale, and passing
 * null to setListener stops taps from being reported.
 */
package app.payto.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources2.Drawables
import viewholder.BindingViewHolder
import bindings.BannerConstraintBinding
import milerex.details.PayToItem

class PayToItemsAdapter(
  context: Context
): RecyclerView.Adapter<BindingViewHolder<BannerConstraintBinding>>() {

  private var items: List<PayToItem> = emptyList()

  private val inflater = LayoutInflater.from(context)

  private var listener: ItemClickListener? = null
  

  fun submitItems(payToItemsList: List<PayToItem>) {
    items = payToItemsList
    notifyDataSetChanged()
  }
  
  fun setListener(listener: ItemClickListener?) {
    this.listener = listener
  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<BannerConstraintBinding> {
    val binding = BannerConstraintBinding.inflate(inflater, parent, false)
    return BindingViewHolder(binding)
  }

  override fun onBindViewHolder(
    holder: BindingViewHolder<BannerConstraintBinding>,
    position: Int
  ) {
    val item = items[position]

    val binding = holder.binding
    // An icon load starts only when the item has an iconUrl, and the bannerIcon drawable is passed
    // along with the URL.
    binding.banner.bindItem(item)

    item.iconUrl?.let { url ->
      binding.banner.loadIcon(url, Drawables.bannerIcon)
    }

    // The handler captures the bound item itself, not its position.
    binding.content.setOnClickListener {
      listener?.onItemClick(item)
    }
  }

  override fun getItemCount() = items.size

  override fun onViewRecycled(holder: BindingViewHolder<BannerConstraintBinding>) {
    super.onViewRecycled(holder)
    // In this adapter the banner is reset only here, when a row is recycled, and not at bind time.
    holder.binding.banner.reset()
  }


  interface ItemClickListener {
    fun onItemClick(payToItem: PayToItem)
  }
}
