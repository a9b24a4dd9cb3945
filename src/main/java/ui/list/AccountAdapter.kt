/*
 * Shows a RecyclerView list of accounts, one TransferAccountRowBinding row each, and passes row
 * taps to the listener with the tapped item. setAccounts swaps the whole list and redraws every
 * row. bindAccount fills a reused holder, and onViewRecycled puts it back to the hidden, blank
 * state, so a row never shows an earlier account's data.
 */
package ui.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.payments.model.AccountDisplayItem
import app.ui.binding.TransferAccountRowBinding as HeaderBinding
import app.ui.util.describeBsb
import viewholder.BindingViewHolder

class AccountAdapter(
        private val onAccountClickedListener: OnAccountClickedListener,
        context: Context) : RecyclerView.Adapter<BindingViewHolder<HeaderBinding>>() {

    private var accounts = listOf<AccountDisplayItem>()
    private val inflater = LayoutInflater.from(context)

    interface OnAccountClickedListener {
        fun onAccountClicked(account: AccountDisplayItem)
    }

    /**
     * The list is replaced by reference and notifyDataSetChanged redraws everything, with no
     * per-item diff or animation.
     */
    fun setAccounts(newData: List<AccountDisplayItem>) {
        this.accounts = newData
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = accounts.size

    override fun onBindViewHolder(holder: BindingViewHolder<HeaderBinding>, position: Int) =
            holder.bindAccount(accounts[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<HeaderBinding> =
            BindingViewHolder(HeaderBinding.inflate(inflater, parent, false))

    /**
     * A missing icon uses INVISIBLE, which keeps its space so names stay aligned across rows. A
     * missing BSB uses GONE, which collapses the field. The BSB also gets a spoken description
     * from describeBsb for screen readers.
     */
    private fun BindingViewHolder<HeaderBinding>.bindAccount(account: AccountDisplayItem) {
        val context = itemView.context

        if (account.icon != null) {
            binding.iconImage.setImageDrawable(context.getDrawable(account.icon!!))
            binding.iconImage.visibility = View.VISIBLE
        } else {
            binding.iconImage.visibility = View.INVISIBLE
        }
        binding.nameText.text = account.name
        binding.numberText.text = account.number
        binding.balanceText.text = account.balance

        if (account.bsb != null) {
            binding.bsbText.text = account.bsb
            binding.bsbText.contentDescription = account.bsb!!.describeBsb()
            binding.bsbText.visibility = View.VISIBLE
        } else {
            binding.bsbText.visibility = View.GONE
        }

        // The lambda captures this row's account, so a tap reports the bound item even if the list
        // is later replaced.
        itemView.setOnClickListener({ onAccountClickedListener.onAccountClicked(account) })
    }

    /**
     * Clears the click listener and resets the icon and BSB to the same hidden states that
     * bindAccount uses for null values. A recycled row therefore shows nothing stale before it is
     * bound again.
     */
    override fun onViewRecycled(holder: BindingViewHolder<HeaderBinding>) {
        super.onViewRecycled(holder)

        val view = holder.itemView

        view.setOnClickListener(null)

        holder.binding.let {
            it.iconImage.setImageDrawable(null as Drawable?)
            it.iconImage.visibility = View.INVISIBLE
            it.nameText.text = null
            it.numberText.text = null
            it.balanceText.text = null
            it.bsbText.text = null
            it.bsbText.visibility = View.GONE
            it.container.contentDescription = null
        }


    }
}
