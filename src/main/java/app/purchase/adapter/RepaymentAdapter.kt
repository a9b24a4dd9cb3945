/*
 * Binds a list of repayments into shared row views. setRepayments replaces the whole list and
 * redraws every row. Each bind fills the row's texts and icon and points its click at the listener
 * property.
 */
package app.purchase.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.repayment.model.Purchase
import app.res.DrawableResources
import app.ui.binding.ItemRowBinding3
import ui.image.setImageResourceTinted
import viewholder.BindingViewHolder

/**
 * The repayments of one pay-later purchase: its description, the amount still due and a dot in
 * the repayment's status colour. Tapping a repayment hands it to [onRepaymentClickListener].
 */
class RepaymentAdapter(private val context: Context) :
    RecyclerView.Adapter<BindingViewHolder<ItemRowBinding3>>() {

    /**
     * Starts as a no-op, so a tap before a listener is assigned does nothing. The click lambda
     * reads this property when the tap happens, so assigning a new listener also applies to rows
     * that are already bound.
     */
    var onRepaymentClickListener: (Purchase.Repayment) -> Unit = {}

    private val inflater = LayoutInflater.from(context)

    private var repayments = emptyList<Purchase.Repayment>()

    fun setRepayments(repayments: List<Purchase.Repayment>) {
        // The given list is stored as is. notifyDataSetChanged then rebinds every row, with no
        // per-item change animations.
        this.repayments = repayments
        notifyDataSetChanged()
    }

    override fun getItemCount() = repayments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(ItemRowBinding3.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRowBinding3>, position: Int) {
        val repayment = repayments[position]
        with(holder.binding) {
            titleText.text = repayment.repaymentDescription
            subtitleText.text = repayment.displayRepaymentAmount
            iconImage.setImageResourceTinted(context, DrawableResources.repaymentStatusDot, repayment.statusColor)
            // The click listener is set again on each bind. This replaces the one left from the
            // row's previous repayment when the holder is recycled.
            root.setOnClickListener { onRepaymentClickListener(repayment) }
        }
    }
}
