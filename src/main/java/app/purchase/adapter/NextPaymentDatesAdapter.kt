package app.purchase.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.repayment.model.NextPaymentDatesRow
import app.res.DrawableResources
import app.ui.binding.ItemRowBinding3
import viewholder.BindingViewHolder

/**
 * Rows of the days offered as a purchase's next repayment date. A day still open (today or later)
 * can be picked; the current repayment date carries the tick.
 */
class NextPaymentDatesAdapter(context: Context) :
    RecyclerView.Adapter<BindingViewHolder<ItemRowBinding3>>() {

    fun interface OnItemClickListener {
        fun onItemClick(item: NextPaymentDatesRow)
    }

    private val inflater = LayoutInflater.from(context)

    private var items = emptyList<NextPaymentDatesRow>()

    private var clickListener: OnItemClickListener? = null

    fun setClickListener(listener: OnItemClickListener) {
        clickListener = listener
    }

    fun setItems(items: List<NextPaymentDatesRow>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        // A day's row shows its date and tick only: the shared row's subtitle has nothing to say here.
        BindingViewHolder(ItemRowBinding3.inflate(inflater, parent, false).apply { subtitleText.visibility = View.GONE })

    override fun onBindViewHolder(holder: BindingViewHolder<ItemRowBinding3>, position: Int) {
        val item = items[position]
        with(holder.binding) {
            titleText.text = item.date
            root.contentDescription = item.contentDescription
            iconImage.setImageResource(DrawableResources.tickCircleIcon)
            iconImage.visibility = if (item.isNextPayment) View.VISIBLE else View.GONE
            root.isEnabled = item.hasPaid
            if (item.hasPaid) {
                root.setOnClickListener { clickListener?.onItemClick(item) }
            } else {
                root.setOnClickListener(null)
            }
        }
    }
}
