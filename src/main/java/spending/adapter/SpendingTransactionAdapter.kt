/*
 * Shows one flat list that mixes transaction rows and header rows. getItemViewType maps each
 * element's runtime type to a view type. onCreateViewHolder inflates the matching binding into its
 * own holder class, and onBindViewHolder casts the item back according to the holder's class.
 * setItems replaces the whole list and redraws it. Any element that is neither of the two item
 * types throws IllegalArgumentException as soon as its view type is requested.
 */
package spending.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.spending.ComposeStabilityBase
import app.spending.TransactionHeaderItem
import app.spending.TransactionSpendingItem
import app.ui.binding.TextRowBinding2
import app.ui.binding.TwoTextBinding
import app.util.MoneyFormat

internal class SpendingTransactionAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The declared element type is broad, but only TransactionSpendingItem and
     * TransactionHeaderItem can be displayed.
     */
    private var items: List<ComposeStabilityBase> = listOf()

    private companion object {
        private const val TYPE_TRANSACTION = 0
        private const val TYPE_TRANSACTION_HEADER = 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TransactionSpendingItem -> TYPE_TRANSACTION
            is TransactionHeaderItem -> TYPE_TRANSACTION_HEADER
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class follows the view type computed for this position, so each cast
        // matches the item stored there.
        if (holder is TransactionViewHolder) {
            val binding = holder.binding
            val item = items[position] as TransactionSpendingItem
            binding.run {
                title.text = item.transactionName
                // The raw amount is turned into display text by MoneyFormat.formatDollars.
                subtitle.text = MoneyFormat.formatDollars(item.amount)
            }
        } else if (holder is HeaderViewHolder) {
            val binding = holder.binding
            val item = items[position] as TransactionHeaderItem
            binding.label.text = item.title
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch assigns the holder exactly once, and an unknown type throws before the
        // return is reached.
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_TRANSACTION -> {
                val binding = TwoTextBinding.inflate(inflater, parent, false)
                holder = TransactionViewHolder(binding)
            }
            TYPE_TRANSACTION_HEADER -> {
                val binding = TextRowBinding2.inflate(inflater, parent, false)
                holder = HeaderViewHolder(binding)
            }
            else -> throw IllegalArgumentException()
        }
        return holder
    }

    fun setItems(itemList: List<ComposeStabilityBase>) {
        this.items = itemList
        // There is no diffing; every row is rebound after a replacement.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the row's text views.
     */
    private class TransactionViewHolder constructor(val binding: TwoTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class HeaderViewHolder constructor(val binding: TextRowBinding2) :
        RecyclerView.ViewHolder(binding.root)


}
