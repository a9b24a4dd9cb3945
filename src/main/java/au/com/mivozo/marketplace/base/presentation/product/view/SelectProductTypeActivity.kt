/*
 * Screen for choosing what kind of product to add. Each row tap and link tap goes to the
 * presenter, which answers through the DisplayView and Router methods. The open methods start the
 * chosen add screen and finish this one. For step-up, navigateToRedirect launches the given screen
 * for a result, and whether that result was OK is passed to presenter.routeWhenFlagged.
 * navigateToAddProductRedirect starts its screen without expecting a result.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import app.util.registerActivityResultLauncher
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import app.ui.binding.ItemRowBinding
import deeplink.openInCustomTab
import app.creditcard.addproduct.MyProductsPresenter
import app.creditcard.addproduct.MyProductsPresenter.DisplayView
import app.creditcard.addproduct.MyProductsPresenter.Router
import app.res.ResourceIds
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper
import java.net.URI
import javax.inject.Inject

class SelectProductTypeActivity : SelectProductTypeHiltBase(), DisplayView, Router, SpannableTextView.SpannableTextClickListener {

    @Inject
    lateinit var presenter: MyProductsPresenter

    override val lifecycleComponent: MyProductsPresenter get() = presenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Only RESULT_OK maps to true; a cancel or any other code passes false.
     */
    private val stepUpLauncher = registerActivityResultLauncher { result ->
        presenter.routeWhenFlagged(result.resultCode == RESULT_OK)
    }

    private lateinit var binding: ItemRowBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ItemRowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.backIcon)
            setHomeActionContentDescription(StringResources.navigateUp)
        }

        // header, itemOne and itemTwo map to banking and loans, loans or empty, and add product
        // respectively.
        binding.header.setOnClickListener { presenter.routeToBankingAndLoans() }
        binding.itemOne.setOnClickListener { presenter.routeToLoansOrEmpty() }
        binding.itemTwo.setOnClickListener { presenter.onAddProductClicked() }
        // Taps on links in the description come back through onUrlClick.
        binding.description.setSpannableTextOnClickListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up button asks the presenter rather than finishing here; openHelp is the router
            // call that finishes.
            presenter.showHelp()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showBankingOnlyMessage() {
        // Hides only the add-product row; the other rows stay visible.
        binding.itemTwo.visibility = View.GONE
    }

    override fun openHelp() {
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Clears any visible snackbar when the screen pauses.
        snackbarComponent.dismiss()
    }

    override fun showAuthorisationsUnavailable() {
        snackbarComponent.showIndefiniteDismissible(binding.root)
    }

    override fun onUrlClick(url: URI) {
        // The view-side link click goes through the presenter; openUrl below is the router side
        // that opens a custom tab.
        presenter.openUrl(url)
    }

    override fun openUrl(url: URI) {
        openInCustomTab(url)
    }

    override fun showTermsLinks(urls: List<URI>) {
        // The presenter supplies the URLs used for the clickable spans in the description.
        binding.description.setClickableTextUrls(urls)
    }

    override fun navigateToRedirect(stepUpScreen: Class<*>) {
        // Launched through stepUpLauncher so that its result returns to routeWhenFlagged.
        stepUpLauncher.launch(Intent(this, stepUpScreen))
    }

    override fun navigateToAddProductRedirect(stepUpScreen: Class<*>) {
        startActivity(Intent(this, stepUpScreen))
    }

    override fun openAddProductScreen() {
        // Each open method finishes this chooser after starting the target screen.
        startActivity(AddPolicyActivity.createIntent(this))
        finish()
    }

    override fun openBankingAndLoans() {
        startActivity(AddAccountActivity.createIntent(this))
        finish()
    }

    override fun openLoans() {
        startActivity(AddCreditCardActivity.createIntent(this))
        finish()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, SelectProductTypeActivity::class.java)
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }
}
