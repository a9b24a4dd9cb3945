/*
 * Shows a list of carbon emission accounts as banner rows, each with either a menu button or a
 * toggle switch. The list lives in one field that updateAccounts replaces as a whole, and
 * getItemCount and onBindViewHolder read it by position. Every row uses the same
 * BannerSwitchBinding layout. Clicks and toggles are passed out through the two constructor
 * callbacks rather than handled here.
 */
package app.accounts.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import banking.carbon.insights.CarbonEmissionAccountItem
import app.ui.binding.BannerSwitchBinding
import viewholder.BindingViewHolder

@StabilityInferred(parameters = 0)
internal class AccountListAdapter(
    context: Context,
    private val onCIAAccountClicked: () -> Unit,
    private val onAccountSwitchToggled: (account: CarbonEmissionAccountItem, position: Int) -> Unit,
) : RecyclerView.Adapter<BindingViewHolder<BannerSwitchBinding>>() {

    private val inflater = LayoutInflater.from(context)

    private var accounts: List<CarbonEmissionAccountItem> = emptyList()

    /**
     * Replaces the list and redraws every row, as the new list's size may differ.
     */
    fun updateAccounts(accountsList: List<CarbonEmissionAccountItem>) {
        accounts = accountsList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<BannerSwitchBinding> {
        val binding = BannerSwitchBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<BannerSwitchBinding>, position: Int) {
        val account = accounts[position]
        val binding = holder.binding

        binding.banner.bindItem(account)

        // A carbon insights account shows the menu button and hides the switch, and both the row
        // body and the button report through onCIAAccountClicked.
        if (account.isCarbonInsightsAccount) {
            binding.menuButton.visibility = View.VISIBLE
            binding.toggleSwitch.visibility = View.GONE
            binding.contentLayout.setOnClickListener { onCIAAccountClicked() }
            binding.menuButton.setOnClickListener { onCIAAccountClicked() }
        } else {
            binding.menuButton.visibility = View.GONE
            binding.toggleSwitch.visibility = View.VISIBLE
            // The switch shows the account's saved preference. The position captured by the
            // listener is the one this row was bound at.
            binding.toggleSwitch.isChecked = account.isCarbonInsightsPreference
            binding.toggleSwitch.setOnCheckedChangeListener { _, _ ->
                onAccountSwitchToggled(account, position)
            }
        }

        binding.contentLayout.contentDescription = account.itemContentDescription
    }

    override fun getItemCount(): Int = accounts.size
}
