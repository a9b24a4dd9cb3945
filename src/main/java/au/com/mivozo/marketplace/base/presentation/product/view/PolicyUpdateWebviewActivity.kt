/*
 * Shows a titled web view for updating a policy. onCreate installs the toolbar, sets a fixed user
 * agent and reads the URL, title and brand from the intent built by newIntent, then loads the page
 * through loadUrlWithSingleSignOn. A PolicyNavigationPresenter is attached in setupViews and
 * receives the home button through onBackClicked.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import app.ui.util.getSerializable
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.verification2.IdentityProvider
import dagger.hilt.android.AndroidEntryPoint
import app.creditcard.addproduct.PolicyNavigationPresenter
import app.creditcard.addproduct.PolicyNavigationPresenter.PolicyNavigationDisplay
import app.creditcard.addproduct.PolicyNavigationPresenter.PolicyNavigationRouter
import brand.Brand
import java.net.URI
import javax.inject.Inject

/**
 * Web page for updating a policy, loaded with auth through loadUrlWithSingleSignOn.
 */
@AndroidEntryPoint
class PolicyUpdateWebviewActivity : PolicyNavigationDisplay, PolicyNavigationRouter, PolicyUpdateWebviewHiltBase() {

    @Inject
    lateinit var presenter: PolicyNavigationPresenter

    override val lifecycleComponent: PolicyNavigationPresenter
        get() = presenter

    override fun setupViews() {
        presenter.attach(this, this)
    }

    fun closeScreen() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar sits in binding.progressSection and must be installed before
        // supportActionBar below can be non-null.
        setSupportActionBar(binding.progressSection.toolbar)

        val indicator = resources.getDrawable(ResourceIds.homeAsUp, theme)
        setStatusBarToLight(AppColors.statusBar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(indicator)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
            // Null when the extra is absent, which leaves the bar without a title.
            title = intent.getStringExtra("intent_extra_title")
        }

        binding.webView.settings.apply {
            // Replaces the whole default agent string. On SDK 34 it reads Acme_App/4.1.0
            // Android/34.
            userAgentString = "Acme_App/4.1.0 Android/${Build.VERSION.SDK_INT}"
        }
        // On older releases as? gives null rather than throwing, and the typed overload also gives
        // null when the extra is missing, so brand may be null when it is passed on.
        val brand: Brand? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("intent_extra_policy_brand", Brand::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("intent_extra_policy_brand") as? Brand
        }
        loadUrlWithSingleSignOn(intent.getSerializable("intent_extra_url"), true, IdentityProvider.FORGEROCK, brand)
    }

    /**
     * The home button goes to the presenter first, and then super decides the return value, unlike
     * the renewal screen, which always returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> presenter.onBackClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * url and policyBrand are stored as Serializable extras, which matches how onCreate reads
         * them back.
         */
        fun newIntent(context: Context, url: URI, title: String, policyBrand: Brand) =
            Intent(context, PolicyUpdateWebviewActivity::class.java)
                .putExtra("intent_extra_url", url)
                .putExtra("intent_extra_title", title)
                .putExtra("intent_extra_policy_brand", policyBrand)
    }
}
