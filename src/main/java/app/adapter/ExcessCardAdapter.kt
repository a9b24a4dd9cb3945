/*
 * Shows a list of CellIconTitleItem, one cell view per row. The cell's own bindItem fills each
 * row, and cell.clear() empties the row before the holder is reused. The list comes from the
 * constructor or from setExcesses.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CellIconTitleBinding
import app.dialog.CellIconTitleItem

class ExcessCardAdapter(
    context: Context,
    private var excesses: List<CellIconTitleItem> = emptyList(),
) : RecyclerView.Adapter<ExcessCardAdapter.ExcessCardViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    inner class ExcessCardViewHolder(
        val binding: CellIconTitleBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return excesses.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExcessCardViewHolder {
        val binding = CellIconTitleBinding.inflate(inflater, parent, false)
        return ExcessCardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ExcessCardViewHolder, position: Int) {
        val model = excesses[position]

        // The cell draws the item itself; this adapter sets no fields on it.
        holder.binding.cell.bindItem(model)
    }

    /**
     * Clears the cell before its holder is bound to a different item.
     */
    override fun onViewRecycled(holder: ExcessCardViewHolder) {
        holder.binding.cell.clear()
    }

    fun setExcesses(excesses: List<CellIconTitleItem>) {
        this.excesses = excesses
        // The new list's size may differ, so every row is redrawn.
        notifyDataSetChanged()
    }
}
