/*
 * Shows a RecyclerView list of title rows, linked account cards and linked PayId cards, and
 * reports a tap on a card to one listener. The caller sets the listener and pushes the whole list
 * with submitItems. After a selection changes, the caller calls notifySelectionChanged with the
 * old and new selected items, so only those two rows rebind. The items list is read by the view
 * type lookup, binding and the click handlers alike. Account and PayId rows share one card layout
 * but get separate holder classes, so binding can tell them apart.
 */
package app.payto.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources2.Drawables
import bindings.BannerCardBinding
import bindings.TextOnlyBinding
import milerex.details.SelectableItem
import milerex.details.SelectableItem.LinkedAccountItem
import milerex.details.SelectableItem.LinkedPayIdItem
import milerex.details.SelectableItem.TitleItem

internal class LinkedAccountsAdapter
  (
  private val context: Context
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private var items: List<SelectableItem> = emptyList()

  private val inflater = LayoutInflater.from(context)

  // Receives the tapped item and the full current list; while it is null, taps do nothing.
  private var itemClickListener: ((SelectableItem, List<SelectableItem>) -> Unit)? = null

  fun setItemClickListener(
    listener: (SelectableItem, List<SelectableItem>) -> Unit
  ) {
    itemClickListener = listener
  }

  companion object {
    private const val TYPE_TITLE = 0
    private const val TYPE_ACCOUNT = 1
    private const val TYPE_PAYID = 2
  }

  fun submitItems(accountsAndPayIds: List<SelectableItem>) {
    items = accountsAndPayIds
    // Marks every row as changed, as the new size may differ.
    notifyDataSetChanged()
  }


  // The when has no else branch, so these three cases cover every SelectableItem; the returned
  // code picks the holder class in onCreateViewHolder.
  override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
    is TitleItem -> TYPE_TITLE
    is LinkedAccountItem -> TYPE_ACCOUNT
    is LinkedPayIdItem -> TYPE_PAYID
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      TYPE_TITLE -> {
        val binding = TextOnlyBinding.inflate(inflater, parent, false)
        TitleViewHolder(binding)
      }

      TYPE_ACCOUNT -> {
        val binding = BannerCardBinding.inflate(inflater, parent, false)
        AccountViewHolder(binding)
      }

      TYPE_PAYID -> {
        val binding = BannerCardBinding.inflate(inflater, parent, false)
        PayIdViewHolder(binding)
      }

      else -> throw IllegalArgumentException()
    }
  }


  // When a card row is recycled, its banner and card click listener are cleared so a reused card
  // cannot fire the previous row's callback; title rows have nothing to clear.
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)

    when (holder) {
      is AccountViewHolder -> {
        holder.binding.apply {
          banner.reset()
          innerCard.setOnClickListener(null)
        }
      }
      is PayIdViewHolder -> {
        holder.binding.apply {
          banner.reset()
          innerCard.setOnClickListener(null)
        }
      }
    }
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  ) {
    // Dispatch is by holder class, which follows the row's view type, so each cast to an item
    // subtype holds.
    when (holder) {
      is TitleViewHolder -> bindTitleItem(holder, items[position] as TitleItem)
      is AccountViewHolder -> bindAccountItem(holder, position)
      is PayIdViewHolder -> bindPayIdItem(holder, position)
    }
  }


  private fun bindTitleItem(holder: TitleViewHolder, item: TitleItem) {
    holder.binding.text.text = context.getString(item.title)
  }

  private fun bindAccountItem(
    holder: AccountViewHolder,
    position: Int
  ) {
    holder.binding.apply {
      val item = items[position] as LinkedAccountItem

      // The banner is reset here before new data is bound, as well as when the row is recycled.
      banner.reset()
      banner.bindItem(item.accountBannerItem)

      title.text = item.bankingProduct.name
      // Set explicitly because the shared card layout shows this title for accounts and hides it
      // for PayIds.
      title.visibility = View.VISIBLE
      
      content.setBackgroundBasedOnSelection(item.selected)

      bindClickListener(position, innerCard)
      innerCard.contentDescription = item.contentDescription
    }
  }

  private fun bindPayIdItem(holder: PayIdViewHolder, position: Int) {
    holder.binding.apply {
      val item = items[position] as LinkedPayIdItem

      banner.reset()
      banner.bindItem(item.payIdBannerItem)

      title.visibility = View.GONE

      content.setBackgroundBasedOnSelection(item.selected)

      bindClickListener(position, innerCard)
      innerCard.contentDescription = item.contentDescription
    }
  }

  // The handler reads items[position] at tap time, using the position captured when the row was
  // bound, and passes the whole list along.
  private fun bindClickListener(position: Int, view: View) {
    view.setOnClickListener {
      itemClickListener?.invoke(items[position], items)
    }
  }

  // Selected rows get the banner background drawable and unselected rows get none, which also
  // clears a highlight left on a reused view.
  private fun View.setBackgroundBasedOnSelection(isSelected: Boolean) {
    if (isSelected) {
      // The drawable comes from the adapter's context, not the view's
      background = this@LinkedAccountsAdapter.context.getDrawable(Drawables.bannerBackground)
    } else {
      background = null
    }
  }


  // Rows are found with indexOf, so items are matched by equals and only the first match is
  // refreshed; both items should be in the current list.
  fun notifySelectionChanged(
    previousSelectedItem: SelectableItem,
    currentSelectedItem: SelectableItem,
  ) {
    notifyItemChanged(items.indexOf(previousSelectedItem))
    notifyItemChanged(items.indexOf(currentSelectedItem))
  }

  override fun getItemCount() = items.size


  private class AccountViewHolder
    (
    val binding: BannerCardBinding
  ) : RecyclerView.ViewHolder(binding.root)

  private class PayIdViewHolder
    (
    val binding: BannerCardBinding
  ) : RecyclerView.ViewHolder(binding.root)

  private class TitleViewHolder
    (
    val binding: TextOnlyBinding
  ) : RecyclerView.ViewHolder(binding.root)

}
