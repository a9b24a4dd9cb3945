/*
 * Shows the manage-super web page in a Dynatrace-instrumented WebView, under a toolbar with a
 * themed up arrow and a title. Toolbar up and system back both go to the injected RouterHolder's
 * navigateBack. setupViews attaches this activity to that presenter as its Router, and goBack, the
 * Router callback, finishes the activity. The layout binding comes from BaseWealthActivity.
 */
package au.com.mivozo.marketplace.base.presentation.banking.wealth.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import app.links.AppUrl
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.util.addBackCallback
import app.wealth.presentation.RouterHolder
import com.dynatrace.android.agent.Dynatrace
import javax.inject.Inject

class ManageSuperActivity : BaseWealthActivity(), RouterHolder.Router {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ManageSuperActivity::class.java)
        }
    }

    @Inject
    lateinit var presenter: RouterHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the theme lets the drawable resolve theme attributes.
        val upArrow = resources.getDrawable(ResourceIds.upArrow, theme)
        window.statusBarColor = ContextCompat.getColor(this, AppColors.statusBar)
        // This must come before the supportActionBar block; otherwise supportActionBar is not the
        // toolbar and the setup may be skipped.
        setSupportActionBar(binding.progressSection.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(upArrow)
            title = getString(StringResources.title)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
        }

        val link = AppUrl.MANAGE_SUPER.url
        val webView = binding.webView
        // Instrumenting before loadUrl means the first page load is covered.
        Dynatrace.instrumentWebView(webView)
        webView.loadUrl(link)
        // System back presses are routed through the presenter
        addBackCallback(this) { lifecycleComponent.navigateBack() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // After asking the presenter to go back, the item still goes to super, so the result
            // comes from the base implementation.
            android.R.id.home -> lifecycleComponent.navigateBack()
        }
        return super.onOptionsItemSelected(item)
    }

    override val lifecycleComponent: RouterHolder
        get() = presenter

    override fun setupViews() {
        lifecycleComponent.attach(this)
    }

    override fun goBack() {
        finish()
    }
}
