/*
 * Builds a receipt details list from MileRexDetailsListItem values, shown as banner, disclaimer or
 * name and value rows. submitDetails replaces the list and refreshes every row, and
 * getItemViewType picks a layout for each item. onBindViewHolder routes each holder to its bind
 * function, which casts the item to the matching subtype.
 */
package app.payto.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextItemBinding
import bindings.DisclaimerBinding
import bindings.NameValueBinding
import milerex.details.MileRexDetailsListItem
import milerex.details.MileRexDetailsListItem.BannerItem
import milerex.details.MileRexDetailsListItem.DisclaimerItem
import milerex.details.MileRexDetailsListItem.NameValueIconItem

internal class PayToReceiptDetailsAdapter(
  private val context: Context
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private var details: List<MileRexDetailsListItem> = emptyList()

  private val inflater = LayoutInflater.from(context)


  fun submitDetails(payToDetails: List<MileRexDetailsListItem>) {
    details = payToDetails
    notifyDataSetChanged()
  }


  companion object {
    private const val TYPE_BANNER = 0
    private const val TYPE_DISCLAIMER = 1
    private const val TYPE_NAME_VALUE = 2
  }


  /**
   * Only three item subtypes have a layout; any other subtype throws IllegalArgumentException when
   * its row is laid out.
   */
  override fun getItemViewType(position: Int): Int = when (details[position]) {
    is BannerItem -> TYPE_BANNER
    is DisclaimerItem -> TYPE_DISCLAIMER
    is NameValueIconItem -> TYPE_NAME_VALUE
    else -> throw IllegalArgumentException()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      TYPE_BANNER -> {
        val binding = TextItemBinding.inflate(inflater, parent, false)
        BannerViewHolder(binding)
      }

      TYPE_DISCLAIMER -> {
        val binding = DisclaimerBinding.inflate(inflater, parent, false)
        DisclaimerViewHolder(binding)
      }

      TYPE_NAME_VALUE -> {
        val binding = NameValueBinding.inflate(inflater, parent, false)
        NameValueViewHolder(binding)
      }

      else -> throw IllegalArgumentException()
    }
  }


  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Holder classes map one to one to view types, so these casts hold for any item that passed
    // getItemViewType.
    when (holder) {
      is BannerViewHolder -> bindBannerItem(holder, details[position] as BannerItem)
      is DisclaimerViewHolder -> bindDisclaimerItem(holder, details[position] as DisclaimerItem)
      is NameValueViewHolder -> bindNameValueItem(holder, details[position] as NameValueIconItem)
      else -> throw IllegalArgumentException()
    }
  }

  override fun getItemCount() = details.size


  private fun bindBannerItem(
    holder: BannerViewHolder,
    item: BannerItem
  ) {
    holder.binding.apply {
      text.text = item.title

      // The content description is assigned only when the item has one; otherwise the view's
      // current value is left unchanged.
      item.contentDescription
        ?.let { description -> text.contentDescription = description }

      // item.background is a color resource id, resolved through the adapter's context.
      text.setBackgroundColor(context.getColor(item.background))
    }
  }

  private fun bindDisclaimerItem(
    holder: DisclaimerViewHolder,
    item: DisclaimerItem
  ) {
    holder.binding.apply {
      text.text = item.disclaimer

      item.contentDescription
        ?.let { description -> text.contentDescription = description }

      // The divider is set to visible or gone on every bind, so a reused row never keeps the
      // previous item's divider state.
      divider.visibility = if (item.hasDivider) View.VISIBLE else View.GONE
    }
  }

  private fun bindNameValueItem(
    holder: NameValueViewHolder,
    item: NameValueIconItem
  ) = holder.binding.run {
    // Name and value fill separate text views, while the optional description goes on the row root
    // rather than on either text view.
    nameText.text = item.name
    valueText.text = item.currentValue
    item.contentDescription?.let { root.contentDescription = it }
  }


  private class BannerViewHolder(val binding: TextItemBinding): RecyclerView.ViewHolder(binding.root)

  private class DisclaimerViewHolder(val binding: DisclaimerBinding): RecyclerView.ViewHolder(binding.root)

  private class NameValueViewHolder(val binding: NameValueBinding): RecyclerView.ViewHolder(binding.root)
}
