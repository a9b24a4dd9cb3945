/*
 * Builds a tab view entirely in its constructor: it injects itself, inflates the shared tab layout
 * and gives a vertical list its own item adapter. Callers then switch between a header-style empty
 * state and the item list, and can toggle a loading indicator in the disclaimer area.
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

class ActivePayToTab constructor(context: Context) : FrameLayout(context) {

    private lateinit var binding: PayToTabBinding

    private lateinit var payToListAdapter: PayToItemsAdapter

    init {
        setUp(context)
    }

    private fun setUp(context: Context) {
        // Injection runs before inflation, so binding is still unset while the component fills
        // this view.
        ComponentLookup.get(context, PayToTabComponent::class.java).injectActiveTab(this)

        binding = PayToTabBinding.inflate(LayoutInflater.from(context), this, true)
        with(binding.payToList) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Because the adapter exists once construction ends, the listener and list methods can
            // be called right away.
            payToListAdapter = PayToItemsAdapter(context)
            adapter = payToListAdapter
        }

        binding.disclaimer.payToDisclaimerContact.setHtmlLinkText(
            context.getString(ResourceKeys.payToDisclaimerContact)
        )
    }

    /**
     * The loading indicator is toggled on its own, whether the header or the list is showing.
     */
    fun hideLoading() {
        binding.disclaimer.loadingView.visibility = View.GONE
    }

    /**
     * Hides the empty state even when the submitted list is empty.
     */
    fun showPayToList(payToListData: List<PayToItem>) {
        binding.emptyState.scrollContent.visibility = View.GONE
        payToListAdapter.submitItems(payToListData)
        binding.payToList.visibility = View.VISIBLE
    }

    /**
     * Content descriptions are passed through expandPayTo, while the visible text stays as given.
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

    fun showLoading() {
        binding.disclaimer.loadingView.visibility = View.VISIBLE
    }

    fun setPayToItemClickListener(onPayToItemClickListener: PayToItemsAdapter.ItemClickListener) {
        payToListAdapter.setListener(onPayToItemClickListener)
    }

}
