/*
 * Shows a rewards URL inside a web view and sends navigation through WebPresenter, which is
 * attached as both display and router. onCreate sets up a close-style toolbar and installs a
 * whitelisting web view client. It then loads the URL stored by createIntent, and sends back
 * presses and the home button to presenter.close, which can answer through goBack. load opens a
 * URL outside the app with an ACTION_VIEW intent, and only if some app can handle it.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.binding2.WhitelistWebViewClient
import app.res.ResourceIds
import app.res.StringResources
import app.sso.WebPresenter
import app.ui.util.getSerializable
import app.util.addBackCallback
import app.util2.startActivityIfResolvable
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.net.URI
import javax.inject.Inject

/**
 * Displays a rewards web resource in a wrapped web view.
 */
class RewardDetailsActivity :
    RewardDetailsComponentActivity(),
    WebPresenter.WebDisplay,
    WebPresenter.WebRouter {

    @Inject
    lateinit var presenter: WebPresenter

    override val lifecycleComponent: LifecycleListener
        get() = presenter

    override fun setupViews() {
        // The activity serves as both the display and the router for the same presenter.
        presenter.attach(this, this)
    }

    override fun load(url: String) {
        startActivityIfResolvable(Intent(ACTION_VIEW, Uri.parse(url)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.progressSection.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(getDrawable(ResourceIds.homeAsUpIcon))
            setHomeActionContentDescription(StringResources.closeLabel)
        }
        // Each navigation that the whitelist client accepts is also passed to presenter.loadUrl.
        // The base result is returned unchanged, so a true value still stops the web view from
        // loading the page itself.
        binding.webView.webViewClient = object : WhitelistWebViewClient(domainValidationComponent, this@RewardDetailsActivity) {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                super.shouldOverrideUrlLoading(view, request).also { validURL ->
                    if (validURL) {
                        presenter.loadUrl(request?.url.toString())
                    }
                }

            // This String overload is handled the same way, so both callback forms reach the
            // presenter.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                super.shouldOverrideUrlLoading(view, url).also { validURL ->
                    if (validURL) {
                        presenter.loadUrl(url)
                    }
                }
        }
        // The key must match the one written by createIntent below.
        loadPlainUrl(intent.getSerializable("intent_extra_rewards_url"))
        // Back presses go to the presenter rather than finishing here; goBack does the finishing.
        addBackCallback { presenter.close() }
    }

    override fun goBack() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.close()
        }
        // The result of super is still returned, so the home press also gets the base handling.
        return super.onOptionsItemSelected(item)
    }

    companion object IntentFactory {
        fun createIntent(context: Context, url: URI): Intent =
            Intent(context, RewardDetailsActivity::class.java)
                .putExtra("intent_extra_rewards_url", url)
    }
}
