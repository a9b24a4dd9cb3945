/*
 * Shows a searchable vendor list as view and router for an injected VendorListPresenter, which is
 * also the lifecycle listener. onCreate starts the adapter empty and sends every query change or
 * submit to presenter.search; the presenter replies through showVendors or showEmptyState. The up
 * arrow is routed to the presenter, which decides when navigateBack finishes the activity.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view

import spending.adapter.SpendingItemAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SearchBinding
import javax.inject.Inject
import app.spending.VendorItem
import spending.category.VendorListPresenter
import app.res.ResourceIds
import app.res.StringResources
import au.com.mivozo.marketplace.common.application.LifecycleListener

class SearchVendorTransactionsActivity : HiltSearchVendorTransactionsActivity(),
    VendorListPresenter.VendorListView,
    VendorListPresenter.VendorListRouter {

    @Inject
    lateinit var presenter: VendorListPresenter

    override val lifecycleComponent: LifecycleListener
        get() = presenter

    private lateinit var binding: SearchBinding

    private lateinit var spendingListAdapter: SpendingItemAdapter

    /**
     * Results are shown with quantities and hide the filter container; showEmptyState does the
     * reverse and also clears old rows.
     */
    override fun showVendors(vendorList: List<VendorItem>) {
        binding.filterContainer.visibility = View.GONE
        spendingListAdapter.setItems(vendorList, showQuantity = true)
    }

    override fun showEmptyState() {
        binding.filterContainer.visibility = View.VISIBLE
        spendingListAdapter.setItems(emptyList(), showQuantity = false)
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun navigateBack() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.backIndicator)
            setHomeActionContentDescription(StringResources.backDescription)
        }

        // The adapter starts with no rows, so the list stays empty until the presenter's first
        // reply.
        spendingListAdapter = SpendingItemAdapter(this, emptyList())
        binding.resultsList.adapter = spendingListAdapter
        binding.resultsList.layoutManager = LinearLayoutManager(this)

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit repeats the search for the final text, and a null query is ignored; change
            // events run the search on every keystroke.
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let { presenter.search(it) }
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                presenter.search(newText)
                return false
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.navigateBack()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SearchVendorTransactionsActivity::class.java)
    }
}
