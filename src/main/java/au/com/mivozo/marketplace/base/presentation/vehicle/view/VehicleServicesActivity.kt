/*
 * Shows the vehicle services web page inside this screen's WebView and links it to a deep link
 * presenter. `setupViews` attaches the presenter as both display and router. The presenter then
 * calls `showParameters`, which builds the page URL with query parameters and loads it, or
 * `openLink`, which hands a URL to another app. Navigation inside the WebView goes first to a
 * whitelist client. Only the URLs that client reports as handled are sent on to the presenter as
 * deep links.
 */
package au.com.mivozo.marketplace.base.presentation.vehicle.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.dynatrace.android.agent.Dynatrace
import app.deeplink.DeepLinkPresenter
import javax.inject.Inject
import app.links.AppUrl
import app.util2.startActivityIfResolvable
import app.res.ResourceIds
import app.res.StringResources
import app.util.appendQueryParameters
import app.binding2.WhitelistWebViewClient

class VehicleServicesActivity : VehicleServicesBaseActivity(), DeepLinkPresenter.DeepLinkDisplay, DeepLinkPresenter.DeepLinkRouter {

    @Inject
    lateinit var presenter: DeepLinkPresenter

    companion object {
        /**
         * Builds a plain launch intent with no extras. Any parameters reach the page later through
         * the presenter's `showParameters` call.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, VehicleServicesActivity::class.java)
        }
    }

    override fun showParameters(parameters: Map<String, String>) {
        binding.webView.apply {
            // Each map entry becomes a query parameter on the fixed vehicle services URL, so an
            // empty map loads the bare URL.
            val urlWithQueryParams = AppUrl.VEHICLE_SERVICES.url.appendQueryParameters(parameters)
            // The WebView is instrumented before `loadUrl`, so this load is covered too.
            Dynatrace.instrumentWebView(this)
            loadUrl(urlWithQueryParams)
        }
    }

    override fun openLink(url: String) {
        // The system parses `url` into a VIEW intent and starts it only when some activity can
        // resolve it.
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val homeDrawable = resources.getDrawable(ResourceIds.homeAsUpIndicator, theme)
        setSupportActionBar(binding.progressSection.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(homeDrawable)
            setHomeActionContentDescription(StringResources.homeActionDescription)
        }

        binding.webView.apply {
            // The whitelist base class decides whether a navigation is intercepted. Both overrides
            // below only add deep link routing on top of its answer.
            webViewClient = object : WhitelistWebViewClient(domainValidationComponent, this@VehicleServicesActivity) {
                // Newer platform versions call this overload with a request object.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val handled = super.shouldOverrideUrlLoading(view, request)
                    // Only URLs the base client intercepted are passed to the presenter. A URL
                    // loaded normally is not routed.
                    if (handled) lifecycleComponent.handleDeepLink(request?.url.toString())
                    return handled
                }

                @SuppressWarnings("deprecation")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    val handled = super.shouldOverrideUrlLoading(view, url)
                    if (handled) {
                        lifecycleComponent.handleDeepLink(url)
                    }
                    return handled
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow goes through the back dispatcher, so it acts the same as the
            // system back button. The method still returns the superclass result afterwards.
            onBackPressedDispatcher.onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Exposes the injected presenter, so `presenter` must be injected before this is first read.
     */
    override val lifecycleComponent get() = presenter

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }
}
