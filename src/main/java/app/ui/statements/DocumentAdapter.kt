/*
 * Shows documents in a RecyclerView as two-text rows, each with a title, an issue date and their
 * accessibility descriptions, and reports row taps to one listener. The list is replaced whole by
 * setDocumentItems, and every row is rebound after each replacement.
 */
package app.ui.statements

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoTextRowBinding2
import document.DocumentItem
import viewholder.BindingViewHolder

internal class DocumentAdapter(context: Context) :
    RecyclerView.Adapter<BindingViewHolder<TwoTextRowBinding2>>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Must be set through setDocumentItemClickListener before any row is tapped, or the tap throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var documentItemClickListener: DocumentItemClickListener
    private var documentItems = emptyList<DocumentItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(TwoTextRowBinding2.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<TwoTextRowBinding2>, position: Int) {
        val documentItem = documentItems[position]
        with(holder.binding) {
            // The first text holds the title and the second text holds the issue date.
            firstText.text = documentItem.title
            secondText.text = documentItem.issueDate
            firstText.contentDescription = documentItem.accessibilityTitle
            secondText.contentDescription = documentItem.accessibilityIssueDate

            // The lambda captures the item bound here, so a tap reports that item.
            row.setOnClickListener { documentItemClickListener.onDocumentClick(documentItem) }
        }
    }

    override fun onViewRecycled(holder: BindingViewHolder<TwoTextRowBinding2>) {
        super.onViewRecycled(holder)
        with(holder.binding) {
            // Clearing the listener and text keeps a recycled holder from showing or reporting the
            // previous document before it is bound again.
            row.setOnClickListener(null)
            firstText.text = null
            secondText.text = null
        }
    }

    override fun getItemCount() = documentItems.size

    fun setDocumentItems(documentItems: List<DocumentItem>) {
        // The caller's list is kept as given, not copied.
        this.documentItems = documentItems
        notifyDataSetChanged()
    }

    fun setDocumentItemClickListener(listener: DocumentItemClickListener) {
        documentItemClickListener = listener
    }

    fun interface DocumentItemClickListener {
        fun onDocumentClick(documentItem: DocumentItem)
    }
}
