/*
 * Shows a claim-action web page in the base activity's web view and signs in through single
 * sign-on, using the provider chosen by the launch intent. createIntent packs the title, URL,
 * brand and IPR flag as extras, and onCreate reads them back under the same keys before it calls
 * loadUrlWithSingleSignOn. The Up item and the system back callback both go to the presenter's
 * goBack. The presenter reaches this activity as its router, set in setupViews, and navigateUp
 * reports RESULT_OK and finishes.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.res.ResourceIds
import app.res.StringResources
import app.ui.util.getSerializable
import app.util.addBackCallback
import app.verification2.IdentityProvider
import claim.excess.BackNavigationPresenter
import brand.Brand
import java.net.URI

public class ClaimActionActivity : BaseClaimActionActivity(), BackNavigationPresenter.Router {

    /**
     * Must be assigned before setupViews or any back or Up event, because reading an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    public lateinit var presenter: BackNavigationPresenter

    override val lifecycleComponent: BackNavigationPresenter
        get() = presenter

    val isActionBarEnabled: Boolean = true

    override fun setupViews() {
        presenter.setRouter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val navigateUpIcon = resources.getDrawable(ResourceIds.icClose, theme)

        with(binding.webView.settings) {
            // Every request from this web view then carries the app name and the device API level,
            // for example Android/33 on an API 33 device.
            userAgentString = "Claims_App/4.1.0 Android/${Build.VERSION.SDK_INT}"
        }

        var screenTitle = ""
        intent?.apply {
            screenTitle = getStringExtra("intent_extra_title").orEmpty()
            // The class-typed getSerializableExtra exists only from API 33, so older releases use
            // the untyped call with a cast; a missing extra gives a null brand either way.
            val policyBrand = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("intent_extra_policy_brand", Brand::class.java)
            } else {
                getSerializableExtra("intent_extra_policy_brand") as Brand?
            }
            val isIPR = getBooleanExtra("intent_extra_ipr_enabled", false)
            // A true IPR flag selects FORGEROCK, and a false or absent flag selects ORACLE.
            val identityProvider = if (isIPR) { IdentityProvider.FORGEROCK } else { IdentityProvider.ORACLE }
            val url: URI = intent.getSerializable("intent_extra_url")
            val shouldSetToolbar = true

            loadUrlWithSingleSignOn(url, shouldSetToolbar, identityProvider, policyBrand)
        }

        binding.statusSection.root.visibility = View.GONE

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(navigateUpIcon)
            // The close icon replaces the back arrow, so the description is set to match what the
            // icon shows.
            setHomeActionContentDescription(StringResources.close)
            title = screenTitle
        }

        addBackCallback { lifecycleComponent.goBack() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> lifecycleComponent.goBack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun navigateUp() {
        // Tells the calling screen that the flow ended normally before this one closes.
        setResult(RESULT_OK)
        finish()
    }

    public companion object IntentFactory {
        public fun createIntent(context: Context, title: String, url: URI, policyBrand: Brand, iprEnabled: Boolean): Intent =
            Intent(context, ClaimActionActivity::class.java).apply {
                putExtra("intent_extra_title", title)
                putExtra("intent_extra_url", url)
                putExtra("intent_extra_policy_brand", policyBrand)
                putExtra("intent_extra_ipr_enabled", iprEnabled)
            }
    }
}
