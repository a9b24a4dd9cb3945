/*
 * Shows a list of strings with one text view per row. setItems replaces the whole list and redraws
 * every row, and a recycled row's text is cleared.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleTextBinding4

class TextAdapter(
    context: Context,
) : RecyclerView.Adapter<TextAdapter.TextViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var items = emptyList<String>()

    class TextViewHolder(
        val binding: SingleTextBinding4,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val binding = SingleTextBinding4.inflate(inflater, parent, false)
        return TextViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        holder.binding.text.text = items[position]
    }

    override fun onViewRecycled(holder: TextViewHolder) {
        super.onViewRecycled(holder)

        // Clears the text so a recycled holder shows nothing from its old item before its next
        // bind.
        holder.binding.text.text = null
    }

    fun setItems(itemList: List<String>) {
        items = itemList
        notifyDataSetChanged()
    }
}
