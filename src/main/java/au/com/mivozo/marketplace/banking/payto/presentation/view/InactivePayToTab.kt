/*
 * Builds the same tab layout in its constructor, injected through injectInactiveTab, and has no
 * loading controls. After setUp has injected the view, inflated the layout and attached a vertical
 * list to its adapter, callers swap between the header empty state and the list.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view

import app.ui.util.expandPayTo
import app.payto.details.PayToItemsAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.PayToTabBinding
import components.PayToTabComponent
import injection.ComponentLookup
import app.dialog.setHtmlLinkText
import milerex.details.PayToItem
import app.resources2.ResourceKeys

class InactivePayToTab constructor(context: Context) : FrameLayout(context) {

    private lateinit var binding: PayToTabBinding

    private lateinit var payToListAdapter: PayToItemsAdapter

    init {
        setUp(context)
    }

    private fun setUp(context: Context) {
        // Runs before inflation, so binding is not yet set during injection.
        ComponentLookup.get(context, PayToTabComponent::class.java).injectInactiveTab(this)

        binding = PayToTabBinding.inflate(LayoutInflater.from(context), this, true)
        // The adapter is created before the list is configured, so it is ready once the
        // constructor returns.
        payToListAdapter = PayToItemsAdapter(context)
        with(binding.payToList) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = payToListAdapter
        }

        binding.disclaimer.payToDisclaimerContact.setHtmlLinkText(
            context.getString(ResourceKeys.payToDisclaimerContact)
        )
    }

    /**
     * Showing the header always hides the list, so only one of the two is visible.
     */
    fun showHeader(title: String, subtitle: String) {
        with(binding.emptyState) {
            secondaryText.text = title
            secondaryText.contentDescription = title.expandPayTo()
            primaryText.text = subtitle
            primaryText.contentDescription = subtitle.expandPayTo()
            scrollContent.visibility = View.VISIBLE
        }
        binding.payToList.visibility = View.GONE
    }

    /**
     * An empty list still hides the header and leaves a blank list showing.
     */
    fun showPayToList(payToListData: List<PayToItem>) {
        binding.emptyState.scrollContent.visibility = View.GONE
        payToListAdapter.submitItems(payToListData)
        binding.payToList.visibility = View.VISIBLE
    }

    fun setPayToItemClickListener(onPayToItemClickListener: PayToItemsAdapter.ItemClickListener) {
        payToListAdapter.setListener(onPayToItemClickListener)
    }

}
