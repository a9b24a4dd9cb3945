/*
 * Shows terms-and-conditions document rows as labelled, clickable cells, with the divider hidden
 * under the last row. Each row must be the `Document` variant, because binding casts to it. A
 * click hands that row's document to the listener given to the constructor.
 * `setTermsAndConditionsRows` replaces the list and rebinds every row.
 */
package ralrenia.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.RalreNiaTermsAndConditionsDocument
import app.model.RalreNiaDocumentItem as RalreNiaTermsAndConditionsDocumentsRow
import app.ui.binding.ConstraintBarrierBinding
import viewholder.BindingViewHolder

class TermsAndConditionsDocumentsAdapter(
    private val context: Context,
    private val onDocumentClickListener: OnDocumentClickListener
) : RecyclerView.Adapter<BindingViewHolder<ConstraintBarrierBinding>>() {
    /**
     * Assigned in the `init` block at the end of the class, from the constructor's context.
     */
    private val inflater: LayoutInflater

    private var rows: List<RalreNiaTermsAndConditionsDocumentsRow> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ConstraintBarrierBinding> {
        val adapterBinding = ConstraintBarrierBinding.inflate(inflater, parent, false)
        return BindingViewHolder(adapterBinding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ConstraintBarrierBinding>, position: Int) {
        bindDocument(holder, rows[position])
    }

    override fun getItemCount(): Int = rows.count()

    /**
     * Every row uses one layout, so a single view type is enough.
     */
    override fun getItemViewType(position: Int): Int = 0

    private fun bindDocument(holder: BindingViewHolder<ConstraintBarrierBinding>, row: RalreNiaTermsAndConditionsDocumentsRow) {
        // The cast throws `ClassCastException` for any row that is not a `Document`.
        with((row as RalreNiaTermsAndConditionsDocumentsRow.Document).document) {
            val view = holder.itemView

            // Bind the label
            holder.binding.label.setText(name)

            // Bind the OnClickListener
            view.setOnClickListener { onDocumentRowClicked(this) }

            // Hide the divider if this is the last row
            if (holder.position == rows.size - 1) {
                // With 3 rows, only the holder at position 2 hides its divider.
                holder.binding.divider.visibility = View.GONE
            } else {
                holder.binding.divider.visibility = View.VISIBLE
            }
        }
    }

    private fun onDocumentRowClicked(document: RalreNiaTermsAndConditionsDocument) {
        onDocumentClickListener.onDocumentClicked(document)
    }

    fun setTermsAndConditionsRows(termsAndConditionsRows: List<RalreNiaTermsAndConditionsDocumentsRow>) {
        this.rows = termsAndConditionsRows
        // A full rebind is needed because which row hides its divider depends on the list size.
        notifyDataSetChanged()
    }

    interface OnDocumentClickListener {
        fun onDocumentClicked(document: RalreNiaTermsAndConditionsDocument)
    }

    init {
        inflater = LayoutInflater.from(context)
    }

    private companion object
}
