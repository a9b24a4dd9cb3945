/*
 * Shows a scrollable list of catalogue products for one category of one brand and passes every
 * user action to the presenter, which calls back through the view, router and string-resolver
 * interfaces this activity implements. The intent built by createIntent carries the category name,
 * category type, brand and an optional product id to expand, and onCreate reads these and passes
 * them to presenter.setCategory. The presenter then drives the screen by toggling the header's
 * second container, the footer loading indicator, the app bar and the recycler. It also opens
 * URLs, the dialer or deep links for quotes and details. Accordion, quote and details clicks from
 * the adapter go straight to the presenter.
 */
package au.com.mivozo.marketplace.shared.catalogue.presentation.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import au.com.mivozo.marketplace.common.presentation.widget.LinearLayoutManagerWithSmoothScroller
import brand.Brand
import app.catalogue.ProductCatalogueItem
import category.ProductCategory
import app.binding4.AppBarListBinding
import app.util2.dialNumber
import app.deeplink2.handleDeepLink
import app.util2.startActivityIfResolvable
import app.links.AppUrl
import listing.ProductAdapter
import app.productcatalogue.ProductCataloguePresenter
import app.util.appendQueryParameters
import java.net.URI

class CatalogueProductListActivity : CatalogueProductListActivityBase(),
    ProductCataloguePresenter.ProductCatalogueView, ProductCataloguePresenter.ProductCatalogueRouter, ProductAdapter.OnAccordionClickListener,
    ProductAdapter.OnGetQuoteClickListener, ProductAdapter.OnViewDetailsClickListener, ProductCataloguePresenter.StringResolver {

    lateinit var presenter: ProductCataloguePresenter
    /**
     * The base class reaches the presenter through lifecycleComponent, and onCreateOptionsMenu
     * reads chatMode from it as well.
     */
    protected override val lifecycleComponent: ProductCataloguePresenter get() = presenter
    private lateinit var productListAdapter: ProductAdapter

    private lateinit var brand: Brand
    private lateinit var binding: AppBarListBinding

    companion object {
        private const val KEY_CATEGORY_NAME = "category_name"
        private const val KEY_CATEGORY_TYPE = "category_type"
        private const val KEY_BRAND = "brand_name"
        private const val PARAMETER_KEY_EXPAND_PRODUCT = "EXPAND_PRODUCT"

        /**
         * Brand and ProductCategory are stored as Serializable extras and read back with
         * getSerializableExtra. When expandProduct is null, onCreate reads a null expandProductId.
         */
        fun createIntent(
            context: Context,
            categoryName: String,
            type: ProductCategory,
            brand: Brand,
            expandProduct: String? = null
        ): Intent {
            return Intent(context, CatalogueProductListActivity::class.java)
                .putExtra(KEY_CATEGORY_NAME, categoryName)
                .putExtra(KEY_CATEGORY_TYPE, type)
                .putExtra(KEY_BRAND, brand)
                .putExtra(PARAMETER_KEY_EXPAND_PRODUCT, expandProduct)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is assigned before presenter.setCategory is called. Every view callback below
        // reads binding and would throw UninitializedPropertyAccessException if it ran earlier.
        binding = AppBarListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            elevation = 0f
        }

        productListAdapter = ProductAdapter(this)
        val adapter = productListAdapter
        adapter.setAccordionListener(this)
        adapter.setQuoteListener(this)
        adapter.setDetailsListener(this)
        binding.recycler.layoutManager = LinearLayoutManagerWithSmoothScroller(this)
        binding.recycler.adapter = adapter

        // On API 33 and above the typed getSerializableExtra overload is used, and older versions
        // use the untyped call with a cast. The !! makes a missing brand extra throw
        // NullPointerException, so the activity must be started with an intent from createIntent.
        brand = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(
                KEY_BRAND, Brand::class.java
            )
        } else {
            intent.getSerializableExtra(KEY_BRAND) as Brand?
        })!!

        // Category name and type are required in the same way, while expandProductId may be null.
        val categoryName: String = intent.getStringExtra(KEY_CATEGORY_NAME)!!
        val categoryType: ProductCategory = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(
                KEY_CATEGORY_TYPE, ProductCategory::class.java
            )
        } else {
            intent.getSerializableExtra(KEY_CATEGORY_TYPE) as ProductCategory?
        })!!
        val expandProductId: String? = intent.getStringExtra(PARAMETER_KEY_EXPAND_PRODUCT)

        // The action bar title is cleared, and the category name is shown in binding.title
        // instead.
        title = ""
        binding.title.text = categoryName

        presenter.setCategory(brand, categoryName, categoryType, expandProductId)

        binding.headerBinding.apply {
            // Tapping the header action button asks the presenter to load the products again.
            actionButton.setOnClickListener {
                presenter.loadProducts()
            }

            footerText.setOnClickListener {
                presenter.isRouterAttached()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu resource id comes from the presenter's chatMode value, and returning true makes
        // the menu show.
        menuInflater.inflate(lifecycleComponent.chatMode, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onAccordionToggled(accordionGroupIndex: Int) {
        presenter.selectProduct(accordionGroupIndex)
    }

    override fun onGetQuote(quoteUrl: String, phoneNumber: String) {
        presenter.openQuoteOrPhone(quoteUrl, phoneNumber)
    }

    override fun onViewDetails(url: String, name: String) {
        presenter.onProductDetailsClicked(url, name)
    }

    override fun setupViews() {
        // Registers this activity as the presenter's view, router and string resolver in a single
        // call.
        presenter.attachView(this, this, this)
    }

    override fun showEmptyState() {
        binding.headerBinding.secondContainer.visibility = View.VISIBLE
    }

    override fun showContent() {
        binding.headerBinding.secondContainer.visibility = View.GONE
    }

    override fun showLoading() {
        binding.footerBinding.root.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.footerBinding.root.visibility = View.GONE
    }

    override fun showProducts(productItems: List<ProductCatalogueItem>) {
        // Showing the app bar and the list undoes showErrorMessage, and hiding the second
        // container undoes showEmptyState, before the items reach the adapter.
        binding.appBar.visibility = View.VISIBLE
        binding.recycler.visibility = View.VISIBLE
        binding.headerBinding.secondContainer.visibility = View.GONE

        productListAdapter.setProducts(productItems)
    }

    /**
     * Hides the app bar and the list but leaves the second container unchanged; only showProducts
     * makes them visible again.
     */
    override fun showErrorMessage() {
        binding.appBar.visibility = View.GONE
        binding.recycler.visibility = View.GONE
    }

    override fun setHeader(
        @DrawableRes firstIconRes: Int,
        @DrawableRes secondIconRes: Int,
        @ColorRes colorRes: Int
    ) {
        // The action bar and the content row share the same color, and both drawables are resolved
        // against the current theme.
        setActionBarColor(colorRes)
        binding.run {
            contentRow.setBackgroundColor(ContextCompat.getColor(this@CatalogueProductListActivity, colorRes))
            icon.setImageDrawable(ResourcesCompat.getDrawable(resources, firstIconRes, theme))
            badge.setImageDrawable(ResourcesCompat.getDrawable(resources, secondIconRes, theme))
        }
    }

    override fun highlightProduct(productPosition: Int) {
        // productPosition is a position in the adapter; collapsing the app bar gives the list more
        // room while it scrolls.
        binding.recycler.smoothScrollToPosition(productPosition)
        binding.appBar.setExpanded(false)
    }

    override fun openProductDetails(detailsUrl: String, parameters: Map<String, String>) {
        // The presenter's parameters are added to the URL by appendQueryParameters, and the result
        // is opened with ACTION_VIEW through startActivityIfResolvable.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(appendQueryParameters(detailsUrl, parameters))
        )
        startActivityIfResolvable(intent)
    }

    override fun openQuoteUrl(quoteUrl: String, parameters: Map<String, String>) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(appendQueryParameters(quoteUrl, parameters))
        )
        startActivityIfResolvable(intent)
    }

    override fun dialPhone(number: String) {
        dialNumber(number)
    }

    /**
     * Deep links are passed to handleDeepLink with false as its second argument.
     */
    override fun openUri(link: URI) = handleDeepLink(link, false)

    /**
     * Each read of isActive tries to open the AppUrl.OUR_BRANDS URL and returns the Boolean result
     * of startActivityIfResolvable.
     */
    override val isActive: Boolean get() = startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.OUR_BRANDS.url)))

    private fun setActionBarColor(colorResId: Int) =
        supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, colorResId)))

    override fun resolveString(@StringRes resId: Int, vararg formatArgs: Any): String =
        getString(resId, *formatArgs)

}
