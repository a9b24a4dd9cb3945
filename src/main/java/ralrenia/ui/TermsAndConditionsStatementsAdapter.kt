/*
 * Shows terms-and-conditions statements as rows holding a single line of text. Each row must be
 * the `Statement` variant, because binding casts to it. `setStatements` replaces the list and
 * rebinds every row.
 */
package ralrenia.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.StatementContent as RalreNiaTermsAndConditionsStatementsRow
import app.ui.binding.ItemRowBinding3
import viewholder.BindingViewHolder

class TermsAndConditionsStatementsAdapter(private val context: Context) : RecyclerView.Adapter<BindingViewHolder<ItemRowBinding3>>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private var rows: List<RalreNiaTermsAndConditionsStatementsRow> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemRowBinding3> {
        val adapterBinding = ItemRowBinding3.inflate(inflater, parent, false)
        return BindingViewHolder(adapterBinding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRowBinding3>, position: Int) {
        bindStatement(holder, rows[position])
    }

    override fun getItemCount(): Int = rows.count()

    /**
     * All rows share one layout, so a single view type is enough.
     */
    override fun getItemViewType(position: Int): Int = 0

    private fun bindStatement(holder: BindingViewHolder<ItemRowBinding3>, row: RalreNiaTermsAndConditionsStatementsRow) {
        // The cast throws `ClassCastException` for any row that is not a `Statement`.
        with((row as RalreNiaTermsAndConditionsStatementsRow.Statement).statement) {
            // Bind the label
            holder.binding.subtitleText.setText(text)
        }
    }

    fun setStatements(termsAndConditionsRows: List<RalreNiaTermsAndConditionsStatementsRow>) {
        this.rows = termsAndConditionsRows
        // Every row is rebound, since the new list can differ in both size and content.
        notifyDataSetChanged()
    }

    private companion object
}
