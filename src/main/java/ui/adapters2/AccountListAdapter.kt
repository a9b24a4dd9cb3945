/*
 * Shows each BankingAccountItem as an inflated banner card and reports taps to an optional
 * AccountSelectionListener. setAccounts replaces the list that getItemCount and onBindViewHolder
 * read. onViewRecycled resets the banner so a reused card starts clean before it is bound again.
 */
package ui.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CircleBannerCardAccountsBinding
import ui.preferences.BankingAccountItem
import viewholder.BindingViewHolder

/**
 * Account Recycler View Adapter.
 */
class AccountListAdapter(context: Context) : RecyclerView.Adapter<BindingViewHolder<CircleBannerCardAccountsBinding>>() {

    /**
     * Callback interface called on account selected.
     */
    interface AccountSelectionListener {
        fun onAccountSelected(account: BankingAccountItem)
    }

    private val inflater = LayoutInflater.from(context)
    private var accounts: List<BankingAccountItem> = emptyList()
    /**
     * Null until setListener is called, so taps made before then are dropped.
     */
    private var listener: AccountSelectionListener? = null

    fun setListener(listener: AccountSelectionListener) {
        this.listener = listener
    }

    /**
     * Sets the list of items.
     */
    fun setAccounts(accountList: List<BankingAccountItem>) {
        accounts = accountList
        // Marks positions 0 up to the new size as changed; for a three-item list that is positions
        // 0, 1 and 2.
        notifyItemRangeChanged(0, accountList.size)
    }

    override fun getItemCount(): Int =
        accounts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<CircleBannerCardAccountsBinding> =
        BindingViewHolder(CircleBannerCardAccountsBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<CircleBannerCardAccountsBinding>, position: Int) {
        val binding = holder.binding
        val accountWidget = accounts[position]
        binding.banner.bindItem(accountWidget.widget)
        // Listeners are replaced on every bind so a recycled holder acts on its current item; the
        // card tap and the image tap both end in onAccountSelected.
        binding.layout.setOnClickListener { view -> onSelectClick(accountWidget, view) }
        binding.imageView.setOnClickListener { view -> onDetailsClick(accountWidget, view) }
    }

    override fun onViewRecycled(holder: BindingViewHolder<CircleBannerCardAccountsBinding>) {
        // Clears what bindItem put on the banner before the holder is reused for another position.
        holder.binding.banner.reset()
    }

    private fun onSelectClick(account: BankingAccountItem, view: View) {
        listener?.onAccountSelected(account)
    }

    private fun onDetailsClick(account: BankingAccountItem, view: View) {
        listener?.onAccountSelected(account)
    }
}
