/*
 * Lists dispute reasons in a RecyclerView, showing each reason's title string resource as the row
 * text and reporting row taps to one listener with the row position and reason. setReasonListener
 * must be called before any row is tapped, because the listener is a lateinit property.
 */
package app.disputes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispute.TransactionDisputeReason
import viewholder.BindingViewHolder
import app.ui.binding.DisputeReasonItemBinding

class DisputeReasonAdapter(
    private val context: Context,
    private var transactionDisputeReasonItems: List<TransactionDisputeReason>
) : RecyclerView.Adapter<BindingViewHolder<DisputeReasonItemBinding>>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * This stays unset until setReasonListener runs, so a tap before then reads an uninitialized
     * lateinit and throws UninitializedPropertyAccessException.
     */
    private lateinit var transactionDisputeReasonListener: (Int, TransactionDisputeReason) -> Unit

    override fun getItemCount(): Int = transactionDisputeReasonItems.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<DisputeReasonItemBinding> =
        BindingViewHolder(
            DisputeReasonItemBinding.inflate(LayoutInflater.from(context), parent, false)
        )

    override fun onBindViewHolder(
        holder: BindingViewHolder<DisputeReasonItemBinding>,
        position: Int
    ) {
        val transactionDisputeReason = transactionDisputeReasonItems[position]
        val binding = holder.binding
        binding.reasonText.setText(context.resources.getString(transactionDisputeReason.titleRes))
        // The click lambda captures position as it was at bind time, so the listener gets that
        // index, for example 2 for the third reason when it was bound.
        binding.reasonRow.setOnClickListener { view ->
            this.handleReasonClick(position, transactionDisputeReason, view)
        }
    }

    fun setReasonListener(listener: (Int, TransactionDisputeReason) -> Unit) {
        transactionDisputeReasonListener = listener
    }

    private fun handleReasonClick(position: Int, reason: TransactionDisputeReason, view: View) {
        transactionDisputeReasonListener.invoke(position, reason)
    }
}
