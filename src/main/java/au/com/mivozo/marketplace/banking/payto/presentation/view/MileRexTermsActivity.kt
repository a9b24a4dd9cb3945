/*
 * Shows a list of terms items on a screen with an Up button, fed by the view model's LiveData, and
 * closes itself when the view model emits a navigation event. onCreate inflates the layout, wires
 * the adapter and its click listener, then starts observing. Adapter taps and the Up option go to
 * the view model, which decides when to finish. A companion builder packs an action item, the
 * terms list and a flag into the launching Intent.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.payto.details.ManageTermsAdapter
import app.resources2.ResourceKeys
import au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.MileRexTermsViewModel
import au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.MileRexTermsViewModel.ViewEvent
import bindings.RecyclerBinding
import milerex.details.MileRexDetailsListItem
import milerex.details.ManageTermsItem
import java.io.Serializable

internal class MileRexTermsActivity : MileRexTermsHiltActivity<MileRexTermsViewModel>(), ManageTermsAdapter.ActionClickListener {

    val viewModel: MileRexTermsViewModel by viewModels()

    override fun getBinding(): MileRexTermsViewModel = viewModel
    lateinit var binding: RecyclerBinding
    lateinit var adapter: ManageTermsAdapter

    private fun observeSessionEvents() {
        // Each emitted list replaces what the adapter shows; the observer is tied to this
        // activity's lifecycle, so updates arrive only while it is started.
        viewModel.termsList.observe(this) { items ->
            adapter.submitTerms(items)
        }

        viewModel.navigation.observe(this) { viewEvent ->
            when (viewEvent) {
                is ViewEvent.NavigateUp -> finish()
                is ViewEvent.NavigateBackWithResult -> {
                    setResult(viewEvent.result)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeActionContentDescription(ResourceKeys.homeActionDescription)
            elevation = 0f
        }

        adapter = ManageTermsAdapter(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.setActionClickListener(this)

        // Runs last because the termsList observer uses the lateinit adapter, which must already
        // be assigned.
        observeSessionEvents()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model decides whether the item id is the Home/Up action; any other item falls
        // through to default handling.
        if (viewModel.handleHomeOption(item.itemId)) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Every action click from the adapter is routed to the view model's back navigation.
     */
    override fun onActionClick() {
        viewModel.onNavigateBack()
    }

    companion object {
        private const val EXTRA_PAY_TO_ACTION_ITEM = "extra_pay_to_action_item"
        private const val EXTRA_PAY_TO_MANAGE_TERMS_LIST = "extra_pay_to_manage_terms_list"
        private const val EXTRA_IS_IMPACTS_TO_PAYMENTS_FLAG = "extra_is_impacts_to_payments_flag"

        /**
         * The flag defaults to false when omitted.
         */
        fun createIntent(
            context: Context,
            actionItem: MileRexDetailsListItem.ActionItem?,
            items: List<ManageTermsItem>,
            pay: Boolean = false
        ) = Intent(context, MileRexTermsActivity::class.java).apply {
            putExtra(EXTRA_IS_IMPACTS_TO_PAYMENTS_FLAG, pay)
            putExtra(EXTRA_PAY_TO_MANAGE_TERMS_LIST, items as Serializable)
            putExtra(EXTRA_PAY_TO_ACTION_ITEM, actionItem)
        }
    }
}
