/*
 * Shows a claim-lodgement web page through the base activity's single sign-on loader, with the
 * provider picked from the launch intent's IPR flag. createIntent stores the URL, flag and brand
 * as extras, and onCreate reads them back under the same keys. setupViews attaches this activity
 * to the presenter as both display and router. The Up item calls the presenter's closeScreen, and
 * navigateBack finishes the activity.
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
import app.verification2.IdentityProvider
import claim.excess.DisplayRouterPresenter
import brand.Brand
import java.net.URI

public class ClaimLodgementWebviewActivity : BaseClaimLodgementWebviewActivity(), DisplayRouterPresenter.Display, DisplayRouterPresenter.Router {

    /**
     * Must be assigned before setupViews calls attach, or the lateinit read throws.
     */
    public lateinit var presenter: DisplayRouterPresenter

    override val lifecycleComponent: DisplayRouterPresenter
        get() = presenter

    val isActionBarEnabled: Boolean = true

    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val navigateUpIcon = resources.getDrawable(ResourceIds.icClose, theme)

        // Hides the base layout's status section on this screen.
        binding.statusSection.root.visibility = View.GONE

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(navigateUpIcon)
            setHomeActionContentDescription(StringResources.close)
        }

        intent.apply {
            val isIPR = getBooleanExtra("intent_extra_ipr_enabled", false)
            // A true IPR flag selects FORGEROCK, and a false or missing flag selects ORACLE.
            val identityProvider = if (isIPR) { IdentityProvider.FORGEROCK } else { IdentityProvider.ORACLE }
            // The typed overload exists only from API 33. On either path a missing extra hands a
            // null brand to loadUrlWithSingleSignOn.
            val policyBrand = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("intent_extra_policy_brand", Brand::class.java)
            } else {
                getSerializableExtra("intent_extra_policy_brand") as Brand?
            }
            val url: URI = intent.getSerializable("intent_extra_url")
            val shouldSetToolbar = true

            loadUrlWithSingleSignOn(url, shouldSetToolbar, identityProvider, policyBrand)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> lifecycleComponent.closeScreen()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun navigateBack() {
        finish()
    }

    public companion object IntentFactory {
        public fun createIntent(context: Context, url: URI, iprEnabled: Boolean, policyBrand: Brand): Intent {

            return Intent(context, ClaimLodgementWebviewActivity::class.java).apply {
                putExtra("intent_extra_url", url)
                putExtra("intent_extra_ipr_enabled", iprEnabled)
                putExtra("intent_extra_policy_brand", policyBrand)
            }
        }
    }
}
