/*
 * Shows the transactions of one spending category with a search box, acting as view and router for
 * TransactionsPresenter. The category title and id arrive as intent extras written by createIntent
 * and read back in onCreate under the same keys, then handed to the presenter before any search
 * runs. Every query change and submit goes to presenter.search, which answers through
 * showTransactions or showEmptyState; each one replaces the adapter's items, and the filter
 * container is visible only when there are none.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view

import spending.adapter.SpendingTransactionAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import au.com.mivozo.marketplace.common.presentation.base.view.AutoMeasureEnabledLinearLayoutManager
import app.ui.binding.SearchResultsBinding
import javax.inject.Inject
import app.spending.ComposeStabilityBase
import spending.category.TransactionsPresenter
import app.res.ResourceIds
import app.res.StringResources
import au.com.mivozo.marketplace.common.application.LifecycleListener

class SearchCategoryTransactionsActivity :
        HiltSearchCategoryTransactionsActivity(),
        TransactionsPresenter.TransactionsView,
        TransactionsPresenter.TransactionsRouter {

    companion object {
        /**
         * The extra keys "title" and "category id" must match the ones read in onCreate, or the
         * presenter gets the defaults.
         */
        fun createIntent(context: Context, title: String, categoryId: Int): Intent =
            Intent(context, SearchCategoryTransactionsActivity::class.java)
                .putExtra("title", title)
                .putExtra("category id", categoryId)
    }

    @Inject
    lateinit var presenter: TransactionsPresenter

    override val lifecycleComponent: LifecycleListener
        get() = presenter

    private lateinit var transactionListAdapter: SpendingTransactionAdapter

    override fun setupViews() {
        presenter.attach(this, this)
    }
    private lateinit var binding: SearchResultsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.navigateUpIndicator)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
        }

        transactionListAdapter = SpendingTransactionAdapter(this)
        binding.results.adapter = transactionListAdapter
        binding.results.layoutManager = AutoMeasureEnabledLinearLayoutManager(this)

        // A missing title becomes an empty string and a missing id becomes 0, so the presenter is
        // always given some category.
        intent?.let {
            presenter.setCategory(it.getStringExtra("title") ?: "", it.getIntExtra("category id", 0))
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let { presenter.search(it) }
                return false
            }

            // Search runs on every keystroke, including when the text is cleared to empty;
            // returning false leaves SearchView's default handling in place.
            override fun onQueryTextChange(newText: String): Boolean {
                presenter.search(newText)
                return false
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.onBackClicked()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Passing an empty list clears rows from an earlier query so stale results do not remain
     * beneath the empty-state container.
     */
    override fun showEmptyState() {
        binding.filterContainer.visibility = View.VISIBLE
        transactionListAdapter.setItems(emptyList())
    }

    override fun navigateBack() {
        finish()
    }

    override fun setTitle(title: String) {
        super.setTitle(title)
    }

    /**
     * Hiding the filter container first keeps the empty-state view from overlapping a non-empty
     * result list.
     */
    override fun showTransactions(transactions: List<ComposeStabilityBase>) {
        binding.filterContainer.visibility = View.GONE
        transactionListAdapter.setItems(transactions)
    }
}
