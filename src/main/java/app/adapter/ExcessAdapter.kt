/*
 * Lists non-primary excesses, one row per item, with the description as a title and one inflated
 * label per entry of excessValues added to buttonsView. onBindViewHolder only adds child views and
 * onViewRecycled removes them, so those two steps work as a pair. The list comes from the
 * constructor or from setExcesses.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextLabelBinding
import app.ui.binding.TitleRowBinding
import app.insurance.model.NonPrimaryExcessListItem

class ExcessAdapter(
    context: Context,
    private var excesses: List<NonPrimaryExcessListItem> = emptyList(),
) : RecyclerView.Adapter<ExcessAdapter.ExcessViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    inner class ExcessViewHolder(
        val binding: TitleRowBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return excesses.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExcessViewHolder {
        val binding = TitleRowBinding.inflate(inflater, parent, false)
        return ExcessViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ExcessViewHolder, position: Int) {
        with(holder.binding) {
            val model = excesses[position]

            titleView.text = model.description

            // One TextLabelBinding is made per value, so an item with three values gets three
            // labels in list order. Each is inflated without a parent, so buttonsView supplies its
            // layout params when it is added.
            for (item in model.excessValues) {
                val itemLayout = TextLabelBinding.inflate(inflater)
                itemLayout.textView.text = item
                buttonsView.addView(itemLayout.root)
            }
        }
    }

    override fun onViewRecycled(holder: ExcessViewHolder) {
        with(holder.binding) {
            titleView.text = null
            // Removes the labels that bind added, so a reused holder does not show the previous
            // item's values alongside the new ones.
            buttonsView.removeAllViews()
        }
    }

    fun setExcesses(excesses: List<NonPrimaryExcessListItem>) {
        this.excesses = excesses
        // The new list's size may differ, so every row is redrawn.
        notifyDataSetChanged()
    }
}
