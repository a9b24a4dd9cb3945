/*
 * Shows dispute options as one button each in a RecyclerView and reports a tap, with its position
 * and option, to a single listener. setDisputeOptions replaces the list and redraws every row.
 * setItemClickListener must run before any button is tapped.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.card3.DisputeOptions
import app.ui.binding.ConstraintButtonBinding2
import viewholder.BindingViewHolder

class DisputeOptionsAdapter(
    private var context: Context
) : RecyclerView.Adapter<BindingViewHolder<ConstraintButtonBinding2>>() {
    private val inflater = LayoutInflater.from(context)
    private var disputeOptions = listOf<DisputeOptions>()
    /**
     * This is lateinit, so a button tapped before setItemClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var disputeOptionsItemListener: (position: Int, item: DisputeOptions) -> Unit

    fun setItemClickListener(listener: (Int, DisputeOptions) -> Unit) {
        this.disputeOptionsItemListener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = BindingViewHolder(ConstraintButtonBinding2.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(
        viewHolder: BindingViewHolder<ConstraintButtonBinding2>,
        position: Int
    ) {
        with(viewHolder.binding) {
            val item = disputeOptions[position]
            button.text = item.title
            // The position and item are captured at bind time. setDisputeOptions rebinds every
            // row, so after a list change each click reports the new values.
            button.setOnClickListener { dispatchItemClick(position, item, it) }
        }
    }

    private fun dispatchItemClick(position: Int, item: DisputeOptions, view: View) {
        disputeOptionsItemListener(position, item)
    }

    override fun onViewRecycled(holder: BindingViewHolder<ConstraintButtonBinding2>) {
        super.onViewRecycled(holder)
        // Drops the click listener so a recycled button no longer reports the old row's item
        // before it is rebound.
        holder.binding.button.setOnClickListener(null)
    }

    override fun getItemCount(): Int = disputeOptions.size

    /**
     * Stores the caller's list as given and rebinds every row, as its size may differ.
     */
    fun setDisputeOptions(disputeOptions: List<DisputeOptions>) {
        this.disputeOptions = disputeOptions
        notifyDataSetChanged()
    }
}
