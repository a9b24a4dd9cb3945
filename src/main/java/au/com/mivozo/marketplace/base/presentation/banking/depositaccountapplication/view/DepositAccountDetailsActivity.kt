/*
 * Runs a banking web page inside a WebView that BankingWebViewPresenter controls. The activity
 * implements the presenter's display and router interfaces, so the presenter calls back into it to
 * show or hide sections of the binding, set the toolbar title, load URLs, set cookies and start
 * other activities. In onCreate it sets up the toolbar and installs a whitelist WebView client
 * that passes page finishes, errors and URL decisions to the presenter. It also exposes itself to
 * page script, then gives the presenter the title and URL extras from the intent. The lateinit
 * presenter must be assigned before onCreate runs, because onCreate and every bridge method read
 * it.
 */
package au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.CardSettingsActivity
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import app.util.addBackCallback
import com.dynatrace.android.agent.Dynatrace
import app.deeplink2.dialNumber
import app.deeplink2.handleDeepLink
import app.deeplink2.sendEmail
import app.banking.deposit.BankingWebViewPresenter
import app.banking.deposit.BankingWebViewPresenter.BankingWebViewDisplay
import app.banking.deposit.BankingWebViewPresenter.BankingWebViewRouter
import app.error.MessageError
import app.ui.util.getSerializable
import accounttab.AccountTab as HomeTab
import app.util2.startActivityIfResolvable
import app.errors2.ResultCode
import deeplink.QuickAction
import res.R
import app.receipt.OloWebviewPresenter.OloDisplay
import app.receipt.OloWebviewPresenter.OloRouter
import app.binding2.WhitelistWebViewClient as AppWebViewClient
import java.net.URI

class DepositAccountDetailsActivity : DepositAccountBaseActivity(),
    BankingWebViewDisplay,
    BankingWebViewRouter,
    OloDisplay,
    OloRouter {

    override fun clearHistory() {
        binding.statusSection.root.visibility = View.GONE
    }

    override fun clearErrorState() {
        binding.bottomSection.root.visibility = View.GONE
    }

    override fun showGenericErrorPage() {
        binding.statusSection.root.visibility = View.VISIBLE
    }

    override fun showDefaultView() = hideLoading()

    override fun hideWebView() = super.hideWebView()

    override fun setTitle4(productDisplayTitle: String) {
        supportActionBar?.title = productDisplayTitle
    }

    override fun openUrl(url: URI, newWindow: Boolean) {
        loadPlainUrl(url)
    }

    override fun showOfflineMessage() {
        binding.webView.visibility = View.VISIBLE
    }

    override fun showConnectionErrorPage() {
        binding.bottomSection.root.visibility = View.VISIBLE
    }

    /**
     * Undoes the up-navigation setup from onCreate, leaving the toolbar with no home button, no
     * indicator and no content description.
     */
    override fun hideProgressBar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
            setHomeAsUpIndicator(null)
            setHomeActionContentDescription(null)
        }
    }

    override fun resetWebView() = binding.webView.stopLoading()

    override fun openOfflineDebugPage(url: URI) {
        loadPlainUrl(url)
    }

    override fun showErrorLayout() {
        binding.webView.visibility = View.GONE
    }

    /**
     * Steps back one page in the WebView history and keeps the activity open; canNavigateBack
     * reports whether there is a page to return to.
     */
    override fun dismissWebView() {
        binding.webView.goBack()
    }

    override fun prepareWebView() = showWebView()

    override fun canNavigateBack() = binding.webView.canGoBack()

    override fun openDeepLink(link: URI) {
        handleDeepLink(link)
    }

    override fun openBankingTab() {
        startActivity(BottomNavigationActivity.createIntent(this, QuickAction.QUICK_ACTION_MONEY))
    }

    override fun navigateHome() {
        finish()
    }

    /**
     * CookieManager stores the second argument as a cookie string, in Set-Cookie form, for the
     * given domain.
     */
    override fun setClientCookie(domain: String, xClientId: String) {
        CookieManager.getInstance().setCookie(domain, xClientId)
    }

    override fun setAuthCookie(domain: String, xChannelInfo: String) {
        // Cookie acceptance is a process-wide CookieManager flag, so turning it on here also
        // applies to every later cookie in the app.
        CookieManager.getInstance().run {
            setAcceptCookie(true)
            setCookie(domain, xChannelInfo)
        }
    }

    @JavascriptInterface
    fun changeMobileContext(contextName: String) {
        runOnUiThread {
            presenter.setContextName(contextName)
        }
    }

    @JavascriptInterface
    fun refreshSession() {
        presenter.onPageFinished()
    }

    @JavascriptInterface
    fun returnToSunApp() {
        presenter.navigateToTarget(HomeTab.BANKING_TAB)
    }

    @JavascriptInterface
    fun showLoadingProgressIndicator() {
        presenter.resetSession()
    }

    @JavascriptInterface
    fun hideLoadingProgressIndicator() {
        presenter.reset()
    }

    @JavascriptInterface
    fun goToSunAppCardSettings(cardId: String) {
        presenter.onCardSelected(cardId)
    }

    /**
     * Starts card settings as a new activity on top of this one, so returning from it shows this
     * WebView again.
     */
    override fun openCard(cardId: String) {
        startActivity(CardSettingsActivity.createIntent(this, cardId))
    }

    /**
     * Page script uses this pair to set the presenter flag: enablePromptForExit sends true and
     * disablePromptForExit sends false.
     */
    @JavascriptInterface
    fun disablePromptForExit() {
        presenter.setPendingTabSelection(false)
    }

    @JavascriptInterface
    fun enablePromptForExit() {
        presenter.setPendingTabSelection(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.progressSection.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_home_as_up)
            setHomeActionContentDescription(R.string.home_action_content_description)
        }
        binding.webView
            .run {
                // The client receives the domain validation component and this activity, and every
                // override below calls super first, so the whitelist client's own handling still
                // runs.
                webViewClient = object : AppWebViewClient(domainValidationComponent, this@DepositAccountDetailsActivity) {
                    override fun onPageFinished(
                        view: WebView?,
                        url: String?
                    ) {
                        super.onPageFinished(view, url)
                        // Hand the loaded page's title to the presenter together with its URL
                        binding.webView.evaluateJavascript("document.title") {
                            presenter.saveSetting(url, it)
                        }
                    }

                    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                        // A null request ends the method early, so nothing is logged in that case.
                        val requestUrl = request?.url ?: return
                        presenter.logException("WebView Http Error: $requestUrl", ResultCode.NOT_SET, MessageError("Webview Error loading:$requestUrl"), requestUrl.toString())
                    }

                    override fun onReceivedError(view: WebView, request: WebResourceRequest?, webError: WebResourceError?) {
                        // Null values for the request, error code or main-frame flag are passed on
                        // as nulls.
                        presenter.logWebEvent(request?.url?.toString(), webError?.errorCode, request?.isForMainFrame)
                    }

                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        // The return value of super is discarded, and only the presenter's answer
                        // decides the result: true stops the WebView from loading the URL itself.
                        super.shouldOverrideUrlLoading(view, request)
                        // A null request becomes the string "null", which parses as a relative
                        // URI.
                        return presenter.shouldOverrideUrl(URI(request?.url.toString()))
                    }

                    // This String overload is the deprecated form that the platform calls on older
                    // API levels; it gives the presenter the same decision.
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        super.shouldOverrideUrlLoading(view, url)
                        return presenter.shouldOverrideUrl(URI(url))
                    }
                }
                // Only methods annotated with @JavascriptInterface can be called through this
                // bridge.
                addJavascriptInterface(this@DepositAccountDetailsActivity, "SUNAPP_INTERFACE")
            }
        binding.bottomSection.actionButton.setOnClickListener { presenter.refresh() }
        binding.statusSection.actionButton.setOnClickListener { presenter.refresh() }
        // The two retry buttons share the refresh call, while the second container asks the
        // presenter about going back.
        binding.statusSection.secondContainer.setOnClickListener { presenter.canGoBack() }
        // If the product-type extra is missing, showProductTypeTitle is never called and the title
        // is left as it was.
        intent.getStringExtra("intent_extra_deposit_application_product_type")?.let {
            presenter.showProductTypeTitle(it)
        }
        // The session reset runs before the first openUrl. The URL is read back as the
        // Serializable extra that createIntent stored.
        presenter.resetSession()
        presenter.openUrl(intent.getSerializable("intent_extra_deposit_application_url"))

        addBackCallback {
            presenter.onBack()
        }
    }

    override fun setupViews() {
        // The activity is registered twice, each time as both roles: once as display and router,
        // and once through attachPresenter.
        presenter.bindDisplayAndRouter(this, this)
        presenter.attachPresenter(this, this)
    }

    /**
     * Opens a confirmation dialog. Only OK passes enabled to updateTabNavigation, and Cancel
     * closes the dialog without any presenter call.
     */
    override fun setTouchEnabled(enabled: Boolean) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(R.string.deposit_details_dialog_title)
            .setMessage(R.string.deposit_details_dialog_message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                presenter.updateTabNavigation(enabled)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Gives the URL to an external app that handles ACTION_VIEW, and returns the result of
     * startActivityIfResolvable.
     */
    override fun openWebUrl(url: String): Boolean = startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * Passes the number to dialNumber and returns its result.
     */
    override fun openInBrowser(supportNumber: String): Boolean = dialNumber(supportNumber)

    override fun showWebViewContent() {
        binding.webView.apply {
            // true also deletes the on-disk cache files. After instrumenting the view, the page is
            // replaced with an empty about:blank.
            clearCache(true)
            Dynatrace.instrumentWebView(this)
            loadUrl("about:blank")
        }
    }

    /**
     * Passes the address to sendEmail and returns its result.
     */
    override fun openTelLink(address: String): Boolean = sendEmail(address)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.deposit_account_details, menu)
        // Forces the item visible, whatever default visibility the menu resource gives it.
        menu.findItem(R.id.deposit_account_details_menu_item)?.isVisible = true
        return true
    }

    /**
     * The presenter gets the first chance at each item id; any id it does not handle falls through
     * to the framework.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        presenter.onMenuItemSelected(item.itemId) -> true
        else -> super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        with(binding.webView) {
            // The WebView is taken out of the view hierarchy and its children are removed before
            // destroy(), which WebView requires to be called after the view is detached.
            binding.root.removeView(this)
            removeAllViews()
            destroy()
        }
    }

    companion object {

        fun createIntent(
            context: Context,
            url: URI,
            productType: String
        ): Intent {
            // The URL goes in as a Serializable extra and productType as a string, under the keys
            // that onCreate reads back.
            return Intent(context, DepositAccountDetailsActivity::class.java)
                .putExtra("intent_extra_deposit_application_url", url)
                .putExtra("intent_extra_deposit_application_product_type", productType)
        }
    }

    lateinit var presenter: BankingWebViewPresenter
    /**
     * Exposes the presenter to the base activity as its lifecycle component.
     */
    override val lifecycleComponent get() = presenter
}
