/*
 * Shows a quote screen with a target offer card above a list of product categories, and hands all
 * user actions to an injected CategoryPresenter. onCreate builds the layout, toolbar, error bottom
 * sheet and list adapter. setupViews attaches the presenter, which then drives the screen back
 * through the display methods (loading, offer, categories, error) and the router methods (home,
 * back, category). Tapping a row, the offer's preference button, a menu item or the sheet's close
 * button each calls the presenter rather than navigating directly.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.catalogue.ProductTile
import app.home.CategoryPresenter
import app.insurance.model2.Offer
import app.product.list.CategoryAdapter
import app.res.R
import app.ui.binding.ButtonBarBinding
import app.ui.binding.TargetOfferBinding
import brand.Brand
import category.ProductCategory
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject

/**
 * Implementing both presenter roles lets one attach call give the presenter its navigation target
 * and its display.
 */
class GetAQuoteActivity :
        GetAQuoteActivityBase(),
        CategoryPresenter.Router,
        CategoryPresenter.Display2 {
    companion object {
        /**
         * Builds an explicit intent with no extras, so the screen's content comes only from the
         * presenter.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GetAQuoteActivity::class.java)
        }
    }

    @Inject
    lateinit var presenter: CategoryPresenter

    /**
     * Gives the base class the presenter as its lifecycle component; like any lateinit property it
     * throws if read before injection.
     */
    override val lifecycleComponent: CategoryPresenter get() = presenter

    private lateinit var binding: TargetOfferBinding
    private lateinit var categoryListAdapter: CategoryAdapter
    /**
     * Null until createBottomSheet runs in onCreate; showError and hideCatalogue use safe calls,
     * so they do nothing before then.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TargetOfferBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.header.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_home_as_up)
            setTitle(R.string.title)
        }

        createBottomSheet()

        categoryListAdapter =
                CategoryAdapter(this).apply {
                    // Row clicks only pass the name and type to the presenter; navigation happens
                    // when the presenter calls openCategory.
                    setListItemClickListener { categoryName, type ->
                        presenter.onCategorySelected(categoryName, type)
                    }
                }

        binding.offers.adapter = categoryListAdapter
        binding.offers.layoutManager = LinearLayoutManager(this)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_home_as_up)
        }
    }

    override fun showOffer(offer: Offer) {
        binding.targetOffer.apply {
            // The qualified reference is needed because the card view also has a presenter
            // property, which the plain name would resolve to inside apply.
            setPreferenceButtonOnClickListener { this@GetAQuoteActivity.presenter.onRetry() }
            setOffer(offer)
            visibility = View.VISIBLE
        }
        // The header title becomes visible only once an offer has been shown.
        binding.title.visibility = View.VISIBLE
    }

    override fun showBrand(categoryList: List<ProductTile>) {
        categoryListAdapter.setCategories(categories = categoryList)
    }

    override fun openHome(navigationComponent: ContextInitializer) {
        navigationComponent.initialize(this, ScreenState.TwoFlagState())
    }

    override fun showLoading() {
        binding.details.root.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // INVISIBLE rather than GONE keeps the loading view's space reserved in the layout.
        binding.details.root.visibility = View.INVISIBLE
    }

    override fun goBack() {
        finish()
    }

    override fun showError() {
        bottomSheetDialog?.show()
    }

    override fun hideCatalogue() {
        // hide keeps the dialog instance, so a later showError shows the same sheet again.
        bottomSheetDialog?.hide()
    }

    override fun openCategory(
            navigationComponent: ContextInitializer,
            categoryName: String,
            type: ProductCategory,
            brand: Brand,
    ) {
        // Packs the chosen category name, type and brand into a CategoryState for the navigation
        // component.
        navigationComponent.initialize(
                this,
                ScreenState.CategoryState(
                        categoryName = categoryName,
                        type = type,
                        brand = brand,
                ),
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter sees every item id first; the default handling still runs and supplies the
        // return value.
        presenter.onOptionsItemSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }

    private fun createBottomSheet() {
        val binding = ButtonBarBinding.inflate(layoutInflater)
        // Only the second button is used, as a close button; the first is removed from the layout.
        binding.firstButton.visibility = View.GONE
        binding.secondButton.setOnClickListener { onCloseClick(it) }
        BottomSheetDialog(this).apply {
            setContentView(binding.root)
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Stored from inside apply so that showError and hideCatalogue reuse this single
            // dialog.
            bottomSheetDialog = this
        }
    }

    private fun onCloseClick(view: View) {
        // The close button sends the user home through the presenter; the clicked view is not
        // read.
        presenter.onHomeClicked()
    }
}
