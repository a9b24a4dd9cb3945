/*
 * Shows the manage-loan list in a RecyclerView with three row kinds: header, divider and general,
 * each with its own binding and holder. getItemViewType maps an item's subtype to a code,
 * onCreateViewHolder inflates the binding for that code, and onBindViewHolder casts the item and
 * fills its views. onViewRecycled clears the bound text and image on reuse. A tap on any general
 * row calls the single listener from setGeneralItemListener, which is not told which row was
 * tapped. Icons load through Picasso with a placeholder and are hidden when the URI is null.
 */
package loan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.datetime.toAndroidUri
import app.loans.model.ManageLoanItem
import app.loans.model.ManageLoanItem.DividerItem
import app.loans.model.ManageLoanItem.GeneralItem
import app.loans.model.ManageLoanItem.HeaderItem
import app.ui.actionbar.ActionBarIcons
import app.ui.collapsingtoolbar.DividerBinding
import app.ui.collapsingtoolbar.GeneralItemBinding
import app.ui.collapsingtoolbar.HeaderBinding
import com.squareup.picasso.Picasso
import java.net.URI

class ManageLoanAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setGeneralItemListener runs, and taps on general rows before then do
     * nothing.
     */
    private var listener: GeneralItemListener? = null
    private val picasso = Picasso.get()
    private val inflater = LayoutInflater.from(context)

    interface GeneralItemListener {
        fun onGeneralItemClicked()
    }

    /**
     * Starts empty and is replaced whole by setItems. Positions from the RecyclerView callbacks
     * index into it.
     */
    private var items = emptyList<ManageLoanItem>()

    /**
     * Any code other than the three in the companion throws, so a new ManageLoanItem subtype needs
     * a branch here and in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ITEM_HEADER -> {
            HeaderViewHolder(HeaderBinding.inflate(inflater, parent, false))
        }
        ITEM_DIVIDER -> {
            DividerViewHolder(DividerBinding.inflate(inflater, parent, false))
        }
        ITEM_GENERAL -> {
            GeneralViewHolder(GeneralItemBinding.inflate(inflater, parent, false))
        }
        else -> throw IllegalArgumentException()
    }

    /**
     * Each holder kind clears only the views its bind method fills with item data.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        when (holder) {
            is HeaderViewHolder -> {
                holder.binding.description.text = null
            }
            is DividerViewHolder -> {
                holder.binding.title.text = null
            }
            is GeneralViewHolder -> {
                holder.binding.title.text = null
                holder.binding.itemImage.setImageDrawable(null)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // The cast is valid because the holder type came from getItemViewType for the same
                // position.
                bindHeader(holder.binding, items[position] as HeaderItem)
            }
            is DividerViewHolder -> {
                bindDivider(holder.binding, items[position] as DividerItem)
            }
            is GeneralViewHolder -> {
                bindGeneralItem(holder.binding, items[position] as GeneralItem)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * The when has no else, so the compiler forces a branch for every subtype of ManageLoanItem.
     */
    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is HeaderItem -> ITEM_HEADER
        is DividerItem -> ITEM_DIVIDER
        is GeneralItem -> ITEM_GENERAL
    }

    override fun getItemCount() = items.size

    /**
     * Swaps in the new list and asks for indices 0 until its size to be rebound. For example, 3
     * items rebind positions 0, 1 and 2.
     */
    fun setItems(manageLoanItems: List<ManageLoanItem>) {
        items = manageLoanItems
        notifyItemRangeChanged(0, manageLoanItems.size)
    }

    fun setGeneralItemListener(generalItemListener: GeneralItemListener) {
        listener = generalItemListener
    }

    private fun bindHeader(binding: HeaderBinding, item: HeaderItem) = with(binding) {
        description.text = item.description
    }

    private fun bindDivider(binding: DividerBinding, item: DividerItem) = with(binding) {
        title.text = item.title
    }

    private fun bindGeneralItem(binding: GeneralItemBinding, item: GeneralItem) = with(binding) {
        title.text = item.title
        item.iconUrl.loadIcon(itemImage)

        // Every general row triggers the same argument-free callback. listener is read at tap
        // time, so one set after binding still receives the tap.
        container.setOnClickListener {
            listener?.onGeneralItemClicked()
        }

        // Only rows with isFooter set get the footer background resource on their container.
        if (item.isFooter) {
            container.setBackgroundResource(ActionBarIcons.footerBackground)
        }
    }

    private class HeaderViewHolder(val binding: HeaderBinding)
        : RecyclerView.ViewHolder(binding.root)

    private class DividerViewHolder(val binding: DividerBinding)
        : RecyclerView.ViewHolder(binding.root)

    private class GeneralViewHolder(val binding: GeneralItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    /**
     * Unlike the other adapters, this one uses the action bar placeholder icon while loading. A
     * null URI makes the view INVISIBLE so the row layout keeps its shape.
     */
    private fun URI?.loadIcon(view: ImageView) = when (this) {
        null -> {
            view.visibility = View.INVISIBLE
        }
        else -> {
            picasso.load(toAndroidUri())
                .fit()
                .placeholder(ActionBarIcons.placeholderIcon)
                .into(view)

            view.visibility = View.VISIBLE
        }
    }

    private companion object {
        /**
         * View type codes matched between getItemViewType and onCreateViewHolder, so they must
         * stay unique.
         */
        private const val ITEM_HEADER = 0
        private const val ITEM_DIVIDER = 1
        private const val ITEM_GENERAL = 2
    }
}
