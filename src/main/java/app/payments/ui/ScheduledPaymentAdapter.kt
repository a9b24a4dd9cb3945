/*
 * Lists scheduled payments and disclaimer text in one RecyclerView, choosing a layout for each
 * item. getItemViewType maps each ScheduledItem subtype to a view type, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder dispatches by holder class to bindPayment or
 * bindDisclaimer. updateItems only ever replaces the item list as a whole, and onViewRecycled
 * blanks rows as they are recycled. Payment taps go out through OnItemClickListener.
 */
package app.payments.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.payments.items.ScheduledItem
import app.payments.items.DisclaimerItem
import app.payments.items.PaymentItem
import app.res.AppColors
import app.schedule.mapper.getScheduledPaymentContentDescription
import app.ui.binding.PaymentItemBinding
import app.ui.binding.SimpleTextBinding
import app.ui.util.tintDrawable
import app.ui.util.describeAmount

@StabilityInferred(parameters = 0)
internal class ScheduledPaymentAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type numbers must stay in step between getItemViewType and onCreateViewHolder.
     * Any other item subtype or view type throws IllegalArgumentException.
     */
    private companion object {
        const val VIEW_TYPE_PAYMENT = 0
        const val VIEW_TYPE_DISCLAIMER = 1
    }

    private val inflater = LayoutInflater.from(context)

    private var items: List<ScheduledItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(scheduledPaymentItemList: List<ScheduledItem>) {
        items = scheduledPaymentItemList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_PAYMENT -> {
            val binding = PaymentItemBinding.inflate(inflater, parent, false)
            PaymentViewHolder(binding)
        }

        VIEW_TYPE_DISCLAIMER -> {
            val binding = SimpleTextBinding.inflate(inflater, parent, false)
            DisclaimerViewHolder(binding)
        }

        else -> throw IllegalArgumentException()
    }

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is PaymentItem -> VIEW_TYPE_PAYMENT
        is DisclaimerItem -> VIEW_TYPE_DISCLAIMER
        else -> throw IllegalArgumentException()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PaymentViewHolder -> bindPayment(holder, position)
            is DisclaimerViewHolder -> bindDisclaimer(holder, position)
            else -> throw IllegalArgumentException()
        }
    }

    private fun bindPayment(holder: PaymentViewHolder, position: Int) {
        val item = items[position] as PaymentItem
        val binding = holder.binding

        binding.titleText.text = item.title

        binding.scheduleText.apply {
            // The schedule line is a format string resource filled with the next payment date, and
            // its starting compound drawable is tinted with the shared icon colour.
            text = this@ScheduledPaymentAdapter.context.getString(item.titleRes, item.nextPaymentDate)
            compoundDrawablesRelative[0].tintDrawable(AppColors.iconTintColor, this@ScheduledPaymentAdapter.context)
        }

        binding.subtitleText.apply {
            text = item.subtitle
            // The icon is set as the left drawable before tinting, so index 0 of compoundDrawables
            // is the drawable just set.
            setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
            compoundDrawables[0].tintDrawable(AppColors.iconTintColor, this@ScheduledPaymentAdapter.context)
        }

        binding.amountText.run {
            text = item.amount
            // The visible amount and its spoken form are set together, so screen readers hear the
            // described amount rather than the raw text.
            contentDescription = item.amount.describeAmount()
        }

        holder.itemView.setOnClickListener { onItemClickListener.onItemClick(item) }

        // This runs after scheduleText is filled, because the container's description is built
        // from that already formatted schedule string.
        binding.paymentContainer.contentDescription =
            getScheduledPaymentContentDescription(item, binding.scheduleText.text.toString())
    }

    private fun bindDisclaimer(holder: DisclaimerViewHolder, position: Int) {
        val item = items[position] as DisclaimerItem
        holder.binding.text.setText(item.disclaimer)
    }

    /**
     * Clears the texts, descriptions and click listener of a recycled payment row, so a holder
     * waiting for reuse keeps no reference to the old item through its listener.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is PaymentViewHolder) {
            holder.binding.run {
                titleText.text = null
                scheduleText.text = null
                subtitleText.text = null
                amountText.run {
                    text = null
                    contentDescription = null
                }
                holder.itemView.setOnClickListener(null)
                paymentContainer.contentDescription = null
            }
        } else if (holder is DisclaimerViewHolder) {
            holder.binding.text.text = null
        }
    }

    /**
     * Receives the tapped item. Only payment rows set a click listener, so only PaymentItem
     * instances arrive here.
     */
    interface OnItemClickListener {
        fun onItemClick(item: ScheduledItem)
    }
}

private class PaymentViewHolder(
    val binding: PaymentItemBinding,
) : RecyclerView.ViewHolder(binding.root)

private class DisclaimerViewHolder(
    val binding: SimpleTextBinding,
) : RecyclerView.ViewHolder(binding.root)
