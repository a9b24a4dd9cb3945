/*
 * Shows a list of offers as radio cells and picks each row's view type from the offer's
 * `isEnabled` flag. Both row types inflate the same cell binding. They differ only in which
 * divider is visible and in which handler the inner radio button gets. Every click path ends in
 * `selectOffer`, which clears the old selection, marks the clicked offer, tells the listener and
 * rebinds all rows. The listener must be set before the first click.
 */
package ralrenia.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.RalreNiaIdentifiedItem
import app.ui.binding.RadioCellBinding2

class RalreNiaOffersAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Set only through `setOnOfferSelectedListener`. If a row is clicked before that call,
     * `selectOffer` throws `UninitializedPropertyAccessException`.
     */
    private lateinit var onRalreNiaOfferSelectedListener: OnRalreNiaOfferSelectedListener

    private var offers: List<RalreNiaIdentifiedItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // `viewType` comes from `getItemViewType`, so only these two values arrive here. Any other
        // value throws.
        return when (viewType) {
            TYPE_ROW_ENABLED -> {
                val adapterBinding = RadioCellBinding2.inflate(inflater, parent, false)
                OfferExpandedViewHolder(adapterBinding)
            }
            TYPE_ROW_DISABLED -> {
                val adapterBinding = RadioCellBinding2.inflate(inflater, parent, false)
                OfferCollapsedViewHolder(adapterBinding)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OfferCollapsedViewHolder -> bindCollapsedOffer(holder, position)
            is OfferExpandedViewHolder -> bindExpandedOffer(holder, position)
        }
    }

    override fun getItemCount(): Int = offers.size

    override fun getItemViewType(position: Int): Int {
        // An enabled offer gets the expanded holder and a disabled one the collapsed holder, so
        // `onBindViewHolder` can branch on the holder class alone.
        return when (offers[position].isEnabled) {
            true -> TYPE_ROW_ENABLED
            false -> TYPE_ROW_DISABLED
        }
    }

    fun setOnOfferSelectedListener(onRalreNiaOfferSelectedListener: OnRalreNiaOfferSelectedListener) {
        this.onRalreNiaOfferSelectedListener = onRalreNiaOfferSelectedListener
    }

    /**
     * Rebinds every row, as the new list's size may differ.
     */
    fun setOffers(ralreNiaOffersList: List<RalreNiaIdentifiedItem>) {
        this.offers = ralreNiaOffersList
        notifyDataSetChanged()
    }

    private fun bindExpandedOffer(holder: OfferExpandedViewHolder, position: Int) {
        val offer = offers[position]

        with(holder) {
            binding.radioButton.bindItem(offer)

            // Expanded rows show the first divider and hide the second. `bindCollapsedOffer` does
            // the reverse, and each bind sets both dividers explicitly.
            binding.secondDivider.visibility = View.GONE
            binding.firstDivider.visibility = View.VISIBLE

            bindClickListeners(this, offer)
        }
    }

    private fun bindCollapsedOffer(holder: OfferCollapsedViewHolder, position: Int) {
        val offer = offers[position]

        with(holder) {
            binding.radioButton.bindItem(offer)

            binding.secondDivider.visibility = View.VISIBLE
            binding.firstDivider.visibility = View.GONE

            bindClickListeners(this, offer)
        }
    }

    private fun bindClickListeners(holder: RecyclerView.ViewHolder, item: RalreNiaIdentifiedItem) {
        with(holder) {
            // Listeners are reset on every bind, so a recycled holder captures the offer now at
            // its position. Both the row and its radio button lead to `selectOffer`.
            itemView.setOnClickListener { onOfferRootClicked(item) }

            when (holder) {
                is OfferExpandedViewHolder -> holder.binding.radioButton.binding.radioButton.setOnClickListener { onOfferActionClicked(item) }
                is OfferCollapsedViewHolder -> holder.binding.radioButton.binding.radioButton.setOnClickListener { onOfferDetailClicked(item) }
            }
        }
    }

    private fun onOfferRootClicked(offer: RalreNiaIdentifiedItem) {
        selectOffer(offer)
    }

    private fun onOfferActionClicked(offer: RalreNiaIdentifiedItem) {
        selectOffer(offer)
    }

    private fun onOfferDetailClicked(offer: RalreNiaIdentifiedItem) {
        selectOffer(offer)
    }

    /**
     * Any offer previously marked is cleared before the new one is marked. Clicking the already
     * selected offer clears it and then sets it again, and the listener is still called.
     */
    private fun selectOffer(offer: RalreNiaIdentifiedItem) {
        clearSelection()
        offer.isSelected = true
        onRalreNiaOfferSelectedListener.onOfferSelected(offer)
        // Every row is rebound, so both the old and the new selected radio redraw. `isSelected` is
        // changed on the item objects themselves, which come from the list passed to `setOffers`.
        notifyItemRangeChanged(0, offers.size)
    }

    private fun clearSelection() {
        // `find` returns the first selected offer, or null when none is selected, in which case
        // nothing changes.
        val offer = offers.find { it.isSelected }
        offer?.isSelected = false
    }

    /**
     * Kept as a separate class from `OfferExpandedViewHolder`, even with the same binding, so the
     * `when` branches in binding and click setup can tell the two row types apart.
     */
    private class OfferCollapsedViewHolder(val binding: RadioCellBinding2) : RecyclerView.ViewHolder(binding.root)

    private class OfferExpandedViewHolder(val binding: RadioCellBinding2) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        private const val TYPE_ROW_ENABLED = 0
        private const val TYPE_ROW_DISABLED = 1
    }

    interface OnRalreNiaOfferSelectedListener {
        fun onOfferSelected(offer: RalreNiaIdentifiedItem)
    }
}
