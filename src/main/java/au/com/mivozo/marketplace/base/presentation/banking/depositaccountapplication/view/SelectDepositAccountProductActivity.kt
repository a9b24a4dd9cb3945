/*
 * Shows deposit account products for a category, taken from an intent extra, in a RecyclerView run
 * by DepositProductSelectorPresenter. The activity serves as the presenter's view and router and
 * as the adapter's three click listeners. Accordion toggles, product actions and browse-more
 * clicks all go to the presenter, which pushes rows back through showProducts. The presenter also
 * switches the list, the progress indicator and the header and footer error containers. Choosing a
 * product opens DepositAccountDetailsActivity, while other links go through handleDeepLink. The
 * lateinit presenter must be set before onCreate, which starts loading at its end.
 */
package au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListBinding
import app.deeplink2.handleDeepLink
import depositaccount.adapter.DepositAccountProductAdapter
import depositaccount.adapter.DepositAccountProductAdapter.AccordionClickListener
import depositaccount.adapter.DepositAccountProductAdapter.BrowseMoreProductsClickListener
import depositaccount.adapter.DepositAccountProductAdapter.ProductActionClickListener
import app.details.DetailsAction
import app.banking.deposit.DepositProductSelectorPresenter
import app.banking.deposit.DepositProductSelectorPresenter.DepositProductSelectorRouter
import app.banking.deposit.DepositProductSelectorPresenter.DepositProductSelectorView
import app.deposit.DepositAccountProductItem
import app.deposit.DepositAccountProductItem.DepositAccountProductAction
import app.account.state.ContextInitializer
import java.net.URI

class SelectDepositAccountProductActivity : SelectDepositAccountBaseActivity(),
    DepositProductSelectorView,
    DepositProductSelectorRouter,
    AccordionClickListener,
    ProductActionClickListener,
    BrowseMoreProductsClickListener {

    override fun clearProductList() {
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Created in onCreate. A showProducts call that arrives earlier would throw, because the
     * property is still uninitialised.
     */
    private lateinit var depositAccountProductListAdapter: DepositAccountProductAdapter

    /**
     * Assigned at the start of onCreate, so every view callback from the presenter depends on
     * onCreate having run.
     */
    private lateinit var binding: ListBinding


    override fun showNetworkError() {
        binding.footerSection.errorContainer.visibility = View.VISIBLE
    }

    override fun onLoadStarted() {
        binding.summarySection.progressIndicator.visibility = View.VISIBLE
    }

    override fun showInitialState() {
        binding.recyclerView.visibility = View.GONE
    }

    override fun showLoading() {
        binding.footerSection.errorContainer.visibility = View.GONE
    }

    override fun hideLoading() {
        binding.summarySection.progressIndicator.visibility = View.GONE
    }

    /**
     * productTypeOrTitle becomes the product-type extra, which the details screen shows as its
     * toolbar title.
     */
    override fun openWebViewUrl(url: URI, productTypeOrTitle: String) {
        startActivity(DepositAccountDetailsActivity.createIntent(this, url, productTypeOrTitle))
    }

    override fun openUrlWithNavigation(link: URI, navigationComponent: ContextInitializer) {
        handleDeepLink(link, contextInitializer = navigationComponent)
    }

    /**
     * Unlike the details screen, this one only binds display and router and makes no
     * attachPresenter call.
     */
    override fun setupViews() {
        presenter.bindDisplayAndRouter(this, this)
    }

    override fun showGenericError() {
        binding.headerSection.errorContainer.visibility = View.VISIBLE
    }

    override fun hideProducts() {
        binding.headerSection.errorContainer.visibility = View.GONE
    }

    override fun navigateBack() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated and set as the content view before the adapter, the buttons and the first
        // presenter call use it.
        binding = ListBinding.inflate(layoutInflater).also { setContentView(it.root) }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // All three listeners are set before the adapter is attached, so no click can arrive
        // without a handler.
        depositAccountProductListAdapter = DepositAccountProductAdapter(this).also {
            it.onAccordionClickListener = this
            it.onProductActionClickListener = this
            it.onBrowseMoreProductsClickListener = this
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = depositAccountProductListAdapter
        // The footer and header retry buttons trigger the same presenter retry.
        binding.footerSection.retryButton.setOnClickListener { presenter.onRetryClicked() }
        binding.headerSection.retryButton.setOnClickListener { presenter.onRetryClicked() }
        // A missing category extra is sent as the empty string. createIntent below never sets this
        // extra, so screens opened through it always send "".
        presenter.onCategorySelected(intent.getStringExtra("select_deposit_account_application_product_category") ?: "")
    }

    override fun onAccordionClick(depositAccountProductItem: DepositAccountProductItem) {
        presenter.toggleProductItem(depositAccountProductItem)
    }

    override fun showProducts(depositAccountProductRows: List<DetailsAction>) {
        // Each call replaces the adapter's whole row list with the one the presenter built.
        depositAccountProductListAdapter.productRows = depositAccountProductRows
    }

    override fun onProductAction(
        productType: String,
        depositAccountProductAction: DepositAccountProductAction,
        displayTitle: String
    ) {
        presenter.onProductSelected(
            productType,
            depositAccountProductAction,
            displayTitle
        )
    }

    override fun onBrowseMoreProductsClick() {
        presenter.onCatalogueClicked()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter sees every item id, the home/up id included, and the framework then
        // handles the item as well; the method returns the framework's result.
        presenter.onNavigationClicked(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    lateinit var presenter: DepositProductSelectorPresenter
    override val lifecycleComponent get() = presenter

    companion object {
        /** The deposit products on offer, of every category (no category extra), as home's money tab opens them. */
        fun createIntent(context: Context): Intent = Intent(context, SelectDepositAccountProductActivity::class.java)
    }
}
