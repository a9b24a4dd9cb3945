/*
 * Hosts a WebView screen for one activation checklist task and hands nearly every decision to the
 * injected ChecklistWebPresenter, which the base class reaches through lifecycleComponent.
 * onCreate wires the toolbar, a custom WebView client, a JavaScript bridge and three click
 * handlers, then reads the title and URL extras and asks the presenter to load the page. Events
 * flow from the page, the WebView client, the buttons, the menu and the back press into the
 * presenter. The presenter calls back into this activity through the display and router
 * interfaces, which show or hide the WebView, the bottom and status sections, and the toolbar's up
 * button, set cookies, or start other screens.
 */
package au.com.mivozo.marketplace.banking.talsaza.presentation.view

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
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.accounttype.AccountTabMapper
import app.binding2.WhitelistWebViewClient as MivozoWebViewClient
import app.deeplink2.dialNumber
import app.deeplink2.handleDeepLink as openLink
import app.deeplink2.sendEmail
import app.errors2.ResultCode
import app.error.MessageError
import deeplink.QuickAction
import app.receipt.OloWebviewPresenter
import app.res.AppLayouts
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.res.ViewIds
import app.ui.util.getSerializable
import app.util.addBackCallback
import app.util2.startActivityIfResolvable
import talsaza.ChecklistWebPresenter
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.CardSettingsActivity
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import java.net.URI
import javax.inject.Inject

class ActivationChecklistTaskDetailsActivity : ActivationChecklistTaskDetailsActivityHiltBase(),
    ChecklistWebPresenter.ChecklistWebDisplay, ChecklistWebPresenter.ChecklistWebRouter,
    OloWebviewPresenter.OloDisplay, OloWebviewPresenter.OloRouter {

    /**
     * Read only through lifecycleComponent, so the injection must be done before onCreate's body
     * runs after super.onCreate; reading it earlier throws because it is lateinit.
     */
    @Inject
    lateinit var presenter: ChecklistWebPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.progressSection.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIcon)
            setHomeActionContentDescription(StringResources.homeActionDescription)
        }
        binding.run {
            // Installed before loadUrl below, so the first page load already goes through this
            // client.
            webView.webViewClient = object : MivozoWebViewClient(
                this@ActivationChecklistTaskDetailsActivity.domainValidationComponent,
                this@ActivationChecklistTaskDetailsActivity,
            ) {

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    response: WebResourceResponse?,
                ) {
                    // Only logs when the request has a URL; a null request or URL is dropped
                    // silently.
                    request?.url?.let { url ->
                        lifecycleComponent.logError(
                            message = "WebView Http Error: $url",
                            code = ResultCode.NOT_SET,
                            e = MessageError("Webview Error loading:$url"),
                            extraData = url.toString(),
                        )
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // The base client still runs, but its return value is discarded. A true from
                    // isInternalLink tells the WebView not to load the URL itself.
                    super.shouldOverrideUrlLoading(view, request)
                    return lifecycleComponent.isInternalLink(URI(request?.url.toString()))
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    super.shouldOverrideUrlLoading(view, url)
                    return lifecycleComponent.isInternalLink(URI(url))
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The loaded page's document title becomes the screen header.
                    binding.webView.evaluateJavascript("document.title") { title ->
                        this@ActivationChecklistTaskDetailsActivity.lifecycleComponent
                            .setHeader(url, title!!)
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    resourceError: WebResourceError?,
                ) {
                    // Each argument may be null; the main-frame flag lets the presenter tell a
                    // failed page from a failed sub-resource.
                    lifecycleComponent.trackEvent(
                        request?.url?.toString(),
                        resourceError?.errorCode,
                        request?.isForMainFrame,
                    )
                }
            }
            // Exposes every @JavascriptInterface method below to page scripts under this name. It
            // is added before the first load, so that page can already call it.
            webView.addJavascriptInterface(this@ActivationChecklistTaskDetailsActivity, "SUNAPP_INTERFACE")

            bottomSection.actionButton.setOnClickListener(::onPrimaryClick)
            statusSection.actionButton.setOnClickListener(::onSecondaryClick)
            statusSection.secondContainer.setOnClickListener(::onTertiaryClick)
        }

        val title = intent.getStringExtra(INTENT_EXTRA_TITLE)
        title?.let { lifecycleComponent.setTitle(it) }
        lifecycleComponent.clearWebView()
        // The URL arrives as a Serializable URI put in by createIntent; the title extra is
        // optional.
        lifecycleComponent.loadUrl(intent.getSerializable(INTENT_EXTRA_ACTIVIATION_CHECKLIST_TASK_DETAILS_URL))
        // A back press is routed to the presenter rather than finishing the activity directly.
        addBackCallback {
            lifecycleComponent.onBack()
        }
    }

    private fun onPrimaryClick(view: View) {
        lifecycleComponent.reloadPage()
    }

    private fun onSecondaryClick(view: View) {
        lifecycleComponent.reloadPage()
    }

    private fun onTertiaryClick(view: View) {
        // The Boolean returned by canGoBack is discarded; the click only notifies the presenter.
        lifecycleComponent.canGoBack()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(AppLayouts.optionsMenu, menu)
        // The item is forced visible each time the menu is built.
        menu.findItem(ViewIds.optionsMenuItem)?.apply {
            isVisible = true
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter gets first refusal; unhandled items, such as the home/up button, fall
        // through to the framework.
        return if (lifecycleComponent.onMenuItem(item.itemId)) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from the layout before it is destroyed, and this runs after
        // super.onDestroy.
        binding.webView.let { webView ->
            binding.root.removeView(webView)
            webView.removeAllViews()
            webView.destroy()
        }
    }

    override val lifecycleComponent: ChecklistWebPresenter
        get() = presenter

    override fun setupViews() {
        presenter.apply {
            // The same activity is passed twice to each call, because it implements both the
            // display and the router interfaces of ChecklistWebPresenter and of
            // OloWebviewPresenter.
            attach(this@ActivationChecklistTaskDetailsActivity, this@ActivationChecklistTaskDetailsActivity)
            attachView(this@ActivationChecklistTaskDetailsActivity, this@ActivationChecklistTaskDetailsActivity)
        }
    }

    override fun setTouchEnabled(enabled: Boolean) {
        // Shows an OK/Cancel exit prompt. Only OK reaches the presenter, carrying the enabled flag
        // as isOlo; Cancel just dismisses the dialog.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.exitPromptTitle)
            .setMessage(StringResources.exitPromptMessage)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                lifecycleComponent.handleClose(isOlo = enabled)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun hideProgressBar() {
        // Undoes the up-button setup done in onCreate, leaving the toolbar without a home action.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
            setHomeAsUpIndicator(null)
            setHomeActionContentDescription(null)
        }
    }

    override fun dismissWebView() {
        // Steps back one entry in the WebView history rather than closing the WebView.
        binding.webView.goBack()
    }

    override fun showErrorLayout() {
        binding.webView.visibility = View.GONE
    }

    /**
     * Bridge methods are called from page script on a WebView background thread, not the main
     * thread, so each one only forwards to the presenter.
     */
    @JavascriptInterface
    fun showLoadingProgressIndicator() {
        lifecycleComponent.clearWebView()
    }

    @JavascriptInterface
    fun hideLoadingProgressIndicator() {
        lifecycleComponent.release()
    }

    @JavascriptInterface
    fun hideBackButton() {
        lifecycleComponent.disable()
    }

    @JavascriptInterface
    fun refreshSession() {
        lifecycleComponent.onRefresh()
    }

    @JavascriptInterface
    fun enablePromptForExit() {
        // Pairs with disablePromptForExit: the page toggles one presenter flag between true and
        // false.
        lifecycleComponent.setFromTab(true)
    }

    @JavascriptInterface
    fun disablePromptForExit() {
        lifecycleComponent.setFromTab(false)
    }

    @JavascriptInterface
    fun goToSunAppCardSettings(cardId: String) {
        lifecycleComponent.openCard(cardId)
    }

    @JavascriptInterface
    fun returnToSunApp(target: String) {
        // The page's target string is mapped to a banking tab before the presenter navigates.
        lifecycleComponent.navigateTo(AccountTabMapper.toBankingTab(target))
    }

    @JavascriptInterface
    fun openExternalBrowser(url: String) {
        lifecycleComponent.openUrl(url)
    }

    override fun openUrl(url: URI, external: Boolean) {
        // The external flag is ignored; this takes the same loading path as openOfflineDebugPage.
        loadPlainUrl(url)
    }

    override fun openTalsaZa(navigationComponent: ContextInitializer) {
        navigationComponent.initialize(this, ScreenState.ToggleState(true))
    }

    override fun clearErrorState() {
        // Hides the bottom section that showConnectionErrorPage makes visible.
        binding.bottomSection.root.visibility = View.GONE
    }

    override fun setClientCookie(domain: String, xClientId: String) {
        // CookieManager is a process-wide singleton, so the cookie applies to every WebView in the
        // app. Unlike setAuthCookie, this does not switch cookie acceptance on.
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setCookie(domain, xClientId)
    }

    override fun clearHistory() {
        // Hides the status section that showGenericErrorPage makes visible; no WebView history is
        // touched.
        binding.statusSection.root.visibility = View.GONE
    }

    override fun showConnectionErrorPage() {
        binding.bottomSection.root.visibility = View.VISIBLE
    }

    override fun setAuthCookie(domain: String, xChannelInfo: String) {
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setCookie(domain, xChannelInfo)
    }

    override fun canNavigateBack(): Boolean {
        return binding.webView.canGoBack()
    }

    override fun openInBrowser(supportNumber: String): Boolean {
        // Starts a phone dial for the given number and returns whether dialNumber reported
        // success.
        return dialNumber(supportNumber)
    }

    override fun openOfflineDebugPage(url: URI) {
        loadPlainUrl(url)
    }

    override fun showOfflineMessage() {
        binding.webView.visibility = View.VISIBLE
    }

    override fun setTitle3(title: String) {
        title.let { supportActionBar?.title = it }
    }

    override fun navigateHome() {
        // Going home simply finishes this activity, returning to whatever screen launched it.
        finish()
    }

    override fun openWebUrl(url: String): Boolean {
        // Opens the URL in whichever app handles ACTION_VIEW; the result is whatever
        // startActivityIfResolvable reports.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        return startActivityIfResolvable(intent)
    }

    override fun openTelLink(address: String): Boolean {
        // Despite the parameter name, the address is passed to sendEmail.
        return sendEmail(address)
    }

    override fun resetWebView() {
        binding.run {
            webView.clearView()
            // With true, the disk cache is cleared as well, and the WebView cache is shared by
            // every WebView in the app.
            webView.clearCache(true)
        }
    }

    override fun openBankingTab() {
        // Starts the bottom-navigation screen on the money quick action without finishing this
        // one.
        startActivity(BottomNavigationActivity.createIntent(this@ActivationChecklistTaskDetailsActivity, QuickAction.QUICK_ACTION_MONEY))
    }

    override fun openCard(cardId: String) {
        startActivity(CardSettingsActivity.createIntent(this, cardId))
    }

    override fun openDeepLink(link: URI) {
        openLink(link)
    }

    override fun showGenericErrorPage() {
        binding.statusSection.root.visibility = View.VISIBLE
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun prepareWebView() {
        // Hands off to the base class's showWebView; showWebViewContent below changes only this
        // WebView's visibility.
        showWebView()
    }

    override fun showDefaultView() {
        hideLoading()
    }

    override fun showWebViewContent() {
        binding.webView.visibility = View.VISIBLE
    }

    companion object {

        /**
         * The only way to fill the two private extra keys from outside; onCreate reads them back
         * under the same names.
         */
        fun createIntent(
            context: Context,
            url: URI,
            title: String,
        ): Intent =
            Intent(context, ActivationChecklistTaskDetailsActivity::class.java)
                .putExtra(INTENT_EXTRA_ACTIVIATION_CHECKLIST_TASK_DETAILS_URL, url)
                .putExtra(INTENT_EXTRA_TITLE, title)

        private const val INTENT_EXTRA_ACTIVIATION_CHECKLIST_TASK_DETAILS_URL = "intent_extra_activiation_checklist_task_details_url"
        private const val INTENT_EXTRA_TITLE = "intent_extra_activiation_checklist_task_details_title"
    }
}
