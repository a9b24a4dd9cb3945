/*
 * Hosts a WebView that loads a payment page and turns the pages it reaches into an activity result
 * for the caller. The WebView client hands each navigated URL's path and "resid" query value to
 * the presenter. The presenter answers through one of the navigate methods, and each of those sets
 * a result code and finishes. System back and the toolbar close button both go to the presenter's
 * cancel path. createIntent supplies the title and URL extras that onCreate reads.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.DrawableRes
import com.dynatrace.android.agent.Dynatrace
import java.net.URI
import app.util.addBackCallback
import claim.excess.PaymentResultPresenter
import app.res.ResourceIds
import app.res.StringResources
import app.ui.util.getSerializable
import app.binding2.WhitelistWebViewClient

/**
 * Wrapper activity that shows the Sunpay payment page and returns the payment result to the caller.
 */
class SunpayActivity : BaseSunpayActivity(), PaymentResultPresenter.Display, PaymentResultPresenter.Router {

    lateinit var presenter: PaymentResultPresenter

    override fun navigateSuccess() {
        // Raw code 100 is distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can
        // tell success apart from a receipt or a cancel.
        setResult(100)
        finish()
    }

    override fun navigateFailure() {
        // Raw code 101 marks failure, separate from success's 100.
        setResult(101)
        finish()
    }

    override fun navigateReceipt(receipt: String?) {
        /* Put receipt string as extra value. */
        val resultIntent = Intent().putExtra("sunpay_payment_response_key", receipt)
        // This is the only route that returns data; a null receipt is stored as a null extra under
        // the same key.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun navigateCancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Every presenter call in this class goes through this getter; the lateinit field must be
     * injected before onCreate or the first read throws.
     */
    override val lifecycleComponent: PaymentResultPresenter get() = presenter

    override fun setupViews() {
        // This activity is registered as both display and router, so the presenter's title and
        // navigation calls land on this instance.
        lifecycleComponent.attach(this, this)
    }

    override fun showTitle(title: String) {
        supportActionBar?.let {
            it.title = title
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        @DrawableRes
        val closeRes: Int = ResourceIds.ic_close
        // The drawable is resolved here and set as the up indicator further down, so the
        // navigation button shows a close mark instead of an arrow.
        val closeDrawable = resources.getDrawable(closeRes, theme)

        // handleUrl runs first, and only a URL the presenter does not claim falls through to the
        // whitelist client's own check.
        binding.webView.webViewClient = object : WhitelistWebViewClient(domainValidationComponent, this@SunpayActivity) {

            private fun handleUrl(url: String?): Boolean {
                // A null URL or one without a path is never claimed, leaving the decision to the
                // base client.
                if (url == null) return false
                val uri = Uri.parse(url)
                val path = uri.path ?: return false

                return lifecycleComponent.handlePaymentRoute(path, uri.getQueryParameter("resid"))
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // The string overload is the one older platform versions call, so both overloads
                // share the same routing.
                return handleUrl(url) || super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()
                return handleUrl(url) || super.shouldOverrideUrlLoading(view, request)
            }

            // On API 23 and later this overload reports failures of any resource, not just the
            // main page, and each is sent as ERROR_CONNECT with the platform code, which may be
            // null.
            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                lifecycleComponent.handleResult(WebViewClient.ERROR_CONNECT, error?.errorCode)
            }
        }

        binding.webView
                .apply {
                    // createIntent stores the URL as a java.net.URI, so toString turns the
                    // Serializable back into the string loadUrl needs.
                    val url = intent.getSerializable("intent_extra_url").toString()
                    // Instrumentation is attached before the first loadUrl call.
                    Dynatrace.instrumentWebView(this)
                    loadUrl(url)
                }

        val title = intent.getStringExtra("intent_extra_title")
        if (title != null) {
            // The title goes through the presenter, which calls back showTitle; without the extra
            // the action bar title is left as it is.
            lifecycleComponent.setTitle(title)
        }

        // Hide the header bar.
        binding.progressSection.toolbar.visibility = View.GONE

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setHomeAsUpIndicator(closeDrawable)
            it.setHomeActionContentDescription(StringResources.navigateUpDescription)
        }

        // System back does not simply finish the activity; it goes through the presenter's cancel
        // path instead.
        addBackCallback(this) {
            lifecycleComponent.cancelPayment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar close button takes the same cancel path as back, and super is still
                // called afterwards.
                lifecycleComponent.cancelPayment()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object Launcher {

        /**
         * The two extras are the ones onCreate reads; the URI travels as a Serializable.
         */
        fun createIntent(context: Context, title: String, url: URI): Intent = Intent(context, SunpayActivity::class.java)
                .putExtra("intent_extra_title", title)
                .putExtra("intent_extra_url", url)
    }
}
