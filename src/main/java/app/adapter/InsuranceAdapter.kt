/*
 * Renders one card per CoverSummaryItem. The chart view is bound from the item, three boolean
 * flags show or hide three views, and infoButtonContainer gets one inflated CoverItemBinding row
 * per cover entry. onViewRecycled resets the chart and empties the container. fillCoverList also
 * empties it first, so binding twice does not duplicate rows. setItems replaces the whole list and
 * redraws every card.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CircleBannerCardBinding
import app.ui.binding.CoverItemBinding
import app.insurance.model.CoverSummaryItem

class InsuranceAdapter(
    context: Context,
    private var items: List<CoverSummaryItem> = emptyList(),
) : RecyclerView.Adapter<InsuranceAdapter.InsuranceViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    inner class InsuranceViewHolder(
        val binding: CircleBannerCardBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsuranceViewHolder {
        val binding = CircleBannerCardBinding.inflate(inflater, parent, false)
        return InsuranceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InsuranceViewHolder, position: Int) {
        val model = items[position]

        with(holder.binding) {
            imageChart.bindItem(model)

            // Each flag maps true to VISIBLE and false to GONE, so a hidden view takes up no space
            // in the card.
            circularProgressNickImage.visibility = if (model.expandable) View.VISIBLE else View.GONE
            details.text = model.summary

            DtipSummeryLayout.visibility = if (model.highlighted) View.VISIBLE else View.GONE
            infoAlertText.text = model.footer

            DtipView.visibility = if (model.selectable) View.VISIBLE else View.GONE
            fillCoverList(infoButtonContainer, model.covers)
        }
    }

    override fun onViewRecycled(holder: InsuranceViewHolder) {
        with(holder.binding) {
            imageChart.reset()
            infoButtonContainer.removeAllViews()
        }
    }

    fun setItems(itemList: List<CoverSummaryItem>) {
        items = itemList
        notifyDataSetChanged()
    }

    /**
     * Clearing first means a holder rebound without recycling still ends up with exactly one row
     * per entry; an empty list leaves the container empty.
     */
    private fun fillCoverList(layout: LinearLayout, items: List<CoverSummaryItem.CoverEntry>) {
        layout.removeAllViews()
        for (item in items) {
            layout.addView(createCoverView(layout, item))
        }
    }

    /**
     * The row is inflated against root for its layout params but not attached; fillCoverList
     * attaches it.
     */
    private fun createCoverView(root: LinearLayout, item: CoverSummaryItem.CoverEntry): View {
        val itemLayout = CoverItemBinding.inflate(inflater, root, false)

        itemLayout.nameText.text = item.name

        // labelRes and value each reveal detailsLayout. If both are null, nothing here changes its
        // visibility, so it stays as the inflated layout defines it.
        item.labelRes?.let {
            itemLayout.detailsLayout.visibility = View.VISIBLE
            itemLayout.labelText.visibility = View.VISIBLE
            // labelRes is a string resource id, resolved through the row's own context.
            itemLayout.labelText.text = itemLayout.root.context.getString(it)
        }

        item.value?.let {
            itemLayout.detailsLayout.visibility = View.VISIBLE
            itemLayout.valueText.visibility = View.VISIBLE
            itemLayout.valueText.text = it
        }

        // Unlike label and value, description and note set their layout to GONE when they are
        // null.
        item.description?.let {
            itemLayout.descriptionLayout.visibility = View.VISIBLE
            itemLayout.descriptionText.text = it
        } ?: run {
            itemLayout.descriptionLayout.visibility = View.GONE
        }

        item.note?.let {
            itemLayout.noteLayout.visibility = View.VISIBLE
            itemLayout.noteText.text = it
        } ?: run {
            itemLayout.noteLayout.visibility = View.GONE
        }

        return itemLayout.root
    }
}
