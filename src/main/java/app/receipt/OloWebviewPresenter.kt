/*
 * Drives a WebView screen through two attached callbacks: an OloDisplay for view state and an
 * OloRouter for navigation. attachViews must run before any other method. loadUrl records the
 * address and sets the auth and client cookies, then routes either to that address or, when the
 * config debug flag is set, to a bundled asset page. WebView failures are handled in two steps:
 * recordError logs them and stores a code in currentError, and handleWebViewError uses that code
 * plus the error text to choose an offline message, a connection page or a generic page.
 */
package app.receipt

import android.webkit.WebViewClient
import app.analytics.Analytics2
import app.auth8.SessionTimeoutResetter
import app.error.MessageError
import app.errors2.ResultCode
import app.links.AppUrl
import app.res.StringResources
import app.ui.util.isMailtoUri
import app.ui.util.isPdfUri
import app.ui.util.isTelUri
import app.verification.FraudDeviceIdProvider
import app.verification.FraudSessionIdProvider
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextUpdater
import deposit.InternetBankingUrlChecker
import java.net.URI
import java.util.Locale

class OloWebviewPresenter(
    private val config: AppConfig,
    private val resetInactivityTimerUseCase: SessionTimeoutResetter,
    private val isDigitalBankUrlUseCase: InternetBankingUrlChecker,
    private val resourceResolverComponent: ResourceHelper,
    private val getEncryptedXChannelInfoUseCase: FraudDeviceIdProvider,
    private val getEncryptedXClientIdUseCase: FraudSessionIdProvider,
    private val meltaTecChangeContextUseCase: MeltaTecContextUpdater,
    private val dynatraceRepository: Analytics2
) : LifecycleListener {

    companion object

    interface OloDisplay {
        fun showDefaultView()
        fun hideWebView()
        fun prepareWebView()
        fun resetWebView()
        fun setAuthCookie(domain: String, value: String)
        fun setClientCookie(domain: String, value: String)
        fun hideProgressBar()
        fun showErrorLayout()
        fun showWebViewContent()
        fun clearErrorState()
        fun showConnectionErrorPage()
        fun canNavigateBack(): Boolean
        fun showGenericErrorPage()
        fun clearHistory()
        fun setTouchEnabled(enabled: Boolean)
        fun showOfflineMessage()
    }

    interface OloRouter {
        fun openWebUrl(address: String): Boolean
        fun openInBrowser(address: String): Boolean
        fun openDeepLink(uri: URI)
        fun openTelLink(address: String): Boolean
        fun navigateHome()
        fun dismissWebView()
        fun openUrl(uri: URI, showBankingNav: Boolean)
        fun openCard(cardId: String)
        fun openOfflineDebugPage(uri: URI)
    }

    private lateinit var display: OloDisplay
    private lateinit var router: OloRouter
    /**
     * Zero means no stored error. recordError keeps a code only for a final error on an internet
     * banking URL, and resets this to zero otherwise.
     */
    private var currentError: Int? = 0
    /**
     * Set only by loadUrl, so calling reload before any loadUrl throws because this lateinit is
     * still uninitialised.
     */
    private lateinit var lastUrl: URI

    fun attachViews(display: OloDisplay, router: OloRouter) {
        this.display = display
        this.router = router
    }

    fun initialiseView() {
        display.showDefaultView()
        display.hideWebView()
    }

    fun resetLayout() {
        display.prepareWebView()
        display.resetWebView()
    }

    fun reload() {
        display.clearHistory()
        display.clearErrorState()
        display.resetWebView()
        display.showWebViewContent()
        // Reloads with the banking navigation flag set to true, whatever flag the first load used.
        // Cookies therefore go to the host of lastUrl when it has one.
        loadUrl(lastUrl, true)
    }

    fun loadUrl(uri: URI, showBankingNav: Boolean) {
        lastUrl = uri

        applyCookies(showBankingNav, uri)
        // Cookies are already set before this branch, so they are applied even when the debug page
        // replaces the requested address.
        if (config.forceDepositsApplicationWebviewToLoadDebugPageFlag) {
            // load the bundled debug page instead of the requested url
            router.openOfflineDebugPage(URI("file:///android_asset/olo_deposits.html"))
        } else {
            router.openUrl(uri, showBankingNav)
        }
    }

    private fun applyCookies(showBankingNav: Boolean, uri: URI) {
        // The URI host is used only when banking navigation is shown and the URI has a host.
        // Otherwise, including for host-less URIs, the configured single sign-on domain is used.
        val cookieDomain =
            if (showBankingNav && uri.host != null) uri.host!! else config.singleSignOnCookieDomain

        display.setAuthCookie(
            cookieDomain,
            resourceResolverComponent.getFormattedString(StringResources.xChannelInfoCookieFormat,
                getEncryptedXChannelInfoUseCase.deviceId()
            )
        )
        display.setClientCookie(
            cookieDomain,
            resourceResolverComponent.getFormattedString(StringResources.xClientIdCookieFormat,
                getEncryptedXClientIdUseCase.sessionId()
            )
        )
    }

    /**
     * Checks tel, then PDF, then mailto, and acts on the first match only. Returns false for every
     * input, null included, and discards the router results.
     */
    fun handleUri(uri: URI?): Boolean {
        if (uri == null) return false
        when {
            uri.isTelUri() -> router.openInBrowser(uri.toString())
            uri.isPdfUri() -> router.openDeepLink(uri)
            uri.isMailtoUri() -> router.openTelLink(uri.toString())
        }
        return false
    }

    fun updateMeltaTecContext(contextName: String) {
        meltaTecChangeContextUseCase.changeContext(contextName)
    }

    fun onCardSelected(cardId: String) = router.openCard(cardId)

    fun openExternalUrl(url: String) {
        router.openWebUrl(url)
    }

    fun openOurBrands() = router.openWebUrl(AppUrl.OUR_BRANDS.url)

    fun handleWebViewError(
        url: String?,
        error: String,
    ) {
        if (url == null) return
        val description = "Webview Error loading:$url"
        // The extra field carries the code stored by the previous recordError, or an empty string
        // when that code is null.
        dynatraceRepository.logException(
            eventLabel = description,
            errorLabel = ResultCode.OLO_WEBVIEW,
            throwable = MessageError("Webview Error loading:$url"),
            extra = currentError?.toString() ?: ""
        )
        // Upper-casing with Locale.ROOT makes the match case-insensitive and independent of the
        // device language, so "Bad Gateway" counts.
        val isServiceUnavailable = error.uppercase(Locale.ROOT).contains("GATEWAY")
        // Example: after recordError on a banking URL with ERROR_CONNECT and isFinalError true,
        // currentError holds that code, so a "timeout" error takes the else branch and shows the
        // connection page. With currentError 0 and no gateway text, only the offline message
        // shows.
        if (!isServiceUnavailable && currentError == 0) {
            display.clearHistory()
            display.clearErrorState()
            display.showOfflineMessage()
        } else {
            display.showErrorLayout()
            display.hideWebView()
            // A gateway error with currentError 0 also reaches this check and gets the generic
            // page.
            if (currentError == WebViewClient.ERROR_PROXY_AUTHENTICATION || currentError == WebViewClient.ERROR_CONNECT) {
                display.showConnectionErrorPage()
            } else {
                display.showGenericErrorPage()
            }
        }
    }

    fun recordError(url: String?, code: Int?, isFinalError: Boolean?) {
        if (url == null) return
        val description = "Webview Error loading:$url"
        dynatraceRepository.logException(
            eventLabel = description,
            errorLabel = ResultCode.OLO_WEBVIEW,
            throwable = MessageError("Webview Error loading:$url"),
            extra = code?.toString() ?: ""
        )
        val isOloDepositsPage = isDigitalBankUrlUseCase.isInternetBankingUrl(url)
        // A null flag counts as not final.
        val isLastError = isFinalError != null && isFinalError
        // A null code on a final banking error stores null, which handleWebViewError treats as
        // non-zero and sends to the generic page.
        currentError = if (isOloDepositsPage && isLastError) {
            code
        } else {
            0
        }
    }

    fun canGoBack() = display.canNavigateBack()

    fun goHome() = router.navigateHome()

    fun closeWebView() = router.dismissWebView()

    fun hideProgress() = display.hideProgressBar()

    fun resetInactivityTimer() {
        resetInactivityTimerUseCase.resetSessionTimeout()
    }

    fun applyTouchEnabled(enabled: Boolean) {
        display.setTouchEnabled(enabled)
    }
}
