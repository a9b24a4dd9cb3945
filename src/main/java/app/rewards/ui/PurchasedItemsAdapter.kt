/*
 * Binds purchased e-wallet items into card rows with a name, retailer, logo, colours, an optional
 * description and status, and an optional tap action. onBindViewHolder fills each recycled row,
 * and onViewRecycled undoes the state that a bind only sets in some cases. Taps go to a listener
 * that setPurchasedItemClickListener must set before any clickable row is tapped.
 */
package app.rewards.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PurchasedItemBinding
import app.ui.util.toAndroidUri
import com.squareup.picasso.Picasso
import java.net.URI
import viewholder.BindingViewHolder
import rewards.items.EwalletPurchasedItem

class PurchasedItemsAdapter(private val context: Context) : RecyclerView.Adapter<BindingViewHolder<PurchasedItemBinding>>() {

  /**
   * Read only inside row click handlers, so it may be set any time before the first tap. A tap
   * before it is set throws.
   */
  private lateinit var purchasedItemsOnClickListener: PurchasedItemClickListener

  private val inflater = LayoutInflater.from(context)
  private var items = emptyList<EwalletPurchasedItem>()
  private val imageLoader = Picasso.get()

  override fun getItemCount() = items.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<PurchasedItemBinding> {
    val binding = PurchasedItemBinding.inflate(inflater, parent, false)
    return BindingViewHolder(binding)
  }

  override fun onBindViewHolder(holder: BindingViewHolder<PurchasedItemBinding>, position: Int) {
    // Every holder here is built in onCreateViewHolder from an inflated binding.
    val binding = holder.binding!!
    val item = items[position]

    binding.productNameText.text = item.productName
    binding.retailerNameText.text = item.retailerName
    imageLoader.load(item.logoUrl.toAndroidUri()).into(binding.logoImage)

    // cardBackgroundColour is a colour resource id resolved through the context, not a colour
    // value.
    binding.cardBackground.setBackgroundColor(ContextCompat.getColor(context, item.cardBackgroundColour))

    // The description resource is formatted with the expiry date. When it is null, the row keeps
    // the text cleared by onViewRecycled.
    item.descriptionString?.let { descriptionId ->
      binding.expiryText.text = context.getString(descriptionId, item.expiryDate)
      binding.expiryText.setTextColor(ContextCompat.getColor(context, item.descriptionColor))
    }

    val status = item.status
    if (status != null) {
      binding.statusView.background = context.getDrawable(status.background)
      binding.statusText.text = context.getString(status.titleString)
    } else {
      // INVISIBLE keeps the status area's space in the layout. onViewRecycled makes it VISIBLE
      // again for the next item.
      binding.statusView.visibility = View.INVISIBLE
    }

    if (item.isClickable) {
      binding.container.setOnClickListener {
        // Any item marked clickable must carry a non-null epurchaseUrl, or the tap throws.
        purchasedItemsOnClickListener.onPurchasedItemClicked(item.epurchaseUrl!!)
      }
    }

  }

  /**
   * Resets what a bind changes only for some items, so a reused row does not show an earlier
   * item's hidden status, description or click handler.
   */
  override fun onViewRecycled(holder: BindingViewHolder<PurchasedItemBinding>) {
    super.onViewRecycled(holder)
    val binding = holder.binding!!
    binding.statusView.visibility = View.VISIBLE
    binding.expiryText.text = null

    binding.container.setOnClickListener(null)
    binding.container.isClickable = false
  }

  /**
   * Keeps the given list by reference and redraws every row.
   */
  fun setPurchasedItems(purchasedItems: List<EwalletPurchasedItem>) {
    items = purchasedItems
    notifyDataSetChanged()
  }

  fun setPurchasedItemClickListener(purchasedItemsOnClickListener: PurchasedItemClickListener) {
    this.purchasedItemsOnClickListener = purchasedItemsOnClickListener
  }

  interface PurchasedItemClickListener {
    fun onPurchasedItemClicked(uri: URI)
  }
}
