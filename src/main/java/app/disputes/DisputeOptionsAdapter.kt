/*
 * Shows a list of strings as one button each and reports which button was tapped. The caller
 * registers a callback with setItemListener and supplies the strings with setOptions. Each bind
 * sets a button's label and a click handler that passes the row position and its string to that
 * callback.
 */
package app.disputes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import viewholder.BindingViewHolder
import app.ui.binding.ConstraintButtonBinding

class DisputeOptionsAdapter(private var context: Context) :
    RecyclerView.Adapter<BindingViewHolder<ConstraintButtonBinding>>() {
    /**
     * Set only through setItemListener. Because it is lateinit, it must be set before the first
     * button click, or reading it throws.
     */
    private lateinit var disputeOptionsItemListener: ((position: Int, disputeInputOption: String) -> Unit)
    private var options: List<String> = listOf()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ConstraintButtonBinding> = BindingViewHolder(
        ConstraintButtonBinding.inflate(LayoutInflater.from(context), parent, false)
    )

    override fun onViewRecycled(holder: BindingViewHolder<ConstraintButtonBinding>) {
        super.onViewRecycled(holder)
        // Clears the click handler so a recycled button cannot fire for its old row before it is
        // bound again.
        holder.binding.actionButton.setOnClickListener(null)
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder<ConstraintButtonBinding>, position: Int) {
        val binding = viewHolder.binding
        val disputeInputOption = options[position]
        binding.actionButton.text = disputeInputOption
        binding.actionButton.setOnClickListener {
            disputeOptionsItemListener.invoke(position, disputeInputOption)
        }
    }

    fun setItemListener(listener: (position: Int, disputeInputOption: String) -> Unit) {
        disputeOptionsItemListener = listener
    }

    fun setOptions(disputeInputOptions: List<String>) {
        options = disputeInputOptions
        notifyDataSetChanged()
    }
}
