/*
 * Drives a web sign-in screen by refreshing the single sign-on token and passing it to the page in
 * a way that depends on the identity provider. startSignIn builds the refresh Single, and
 * redirectToAuth subscribes to it. Oracle gets a cookie through the Router, and ForgeRock is sent
 * to a cookie setter URL that carries the token. attachViews must run first, because display and
 * router are lateinit and the token callbacks use them. One subscription at a time is held in
 * disposable, which is replaced on each sign-in and disposed in onStop. The isActive flag decides
 * whether loading and web-view calls show or hide.
 */
package app.binding2

import android.app.Activity.RESULT_OK
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.auth7.SingleSignOnToken
import app.auth8.SingleSignOnRefresher
import app.verification2.IdentityProvider
import brandresponse.parseBrand
import app.ui.util.appendEncodedParameter
import app.ui.util.appendParameter
import brand.Brand
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.net.URI

class SignInPresenter(
    private val getSingleSignOnTokenUseCase: SingleSignOnRefresher,
    private val config: AppConfig
) : LifecycleListener {

    interface Display {
        fun showLoading()
        fun hideLoading()
        fun showWebView()
        fun hideWebView()
        fun showProgress()
        fun showCancelled()
        fun showLoadError()
        fun showErrorMessage(errorMessage: String)
        fun requestPermissions()
    }

    interface Router {
        fun navigateBack()
        fun navigateNext()
        fun navigateToUrl(url: URI)
        fun setCookie(domain: String, value: String, url: URI)
    }

    private lateinit var display: Display
    private lateinit var router: Router

    private var tokenObservable: Single<SingleSignOnToken>? = null
    /**
     * Stored rather than passed along, because redirectToAuth reads it when choosing the Oracle
     * cookie domain.
     */
    private var useUrlHost = false
    private var disposable: Disposable = Disposable.disposed()

    fun attachViews(
        display: Display,
        router: Router
    ) {
        this.display = display
        this.router = router
    }

    /**
     * Only RESULT_OK with a non-null message shows that message. Any other result code, or a null
     * message, shows the cancelled state.
     */
    fun onAuthResult(resultCode: Int, message: String?) {
        if (resultCode == RESULT_OK && message != null) {
            display.showErrorMessage(message)
        } else {
            display.showCancelled()
        }
    }

    fun startSignIn(
        url: URI,
        useUrlHost: Boolean,
        authType: IdentityProvider,
        brand: Brand?
    ) {
        this.useUrlHost = useUrlHost
        // Drops the previous sign-in's subscription so its token callback cannot set a cookie or
        // navigate after a new sign-in starts.
        disposable.dispose()
        // doOnSubscribe calls onTokenReady as soon as redirectToAuth subscribes. doFinally clears
        // the field after success, error or disposal, so the let in redirectToAuth finds nothing
        // until startSignIn runs again.
        tokenObservable = getSingleSignOnTokenUseCase.refresh()
            .doOnSubscribe { onTokenReady() }
            .doFinally { tokenObservable = null }

        // When the caller passes no brand, it is parsed from config.authClientName.
        redirectToAuth(url, authType, brand ?: parseBrand(config.authClientName))
    }

    // Oracle sets the sign-on cookie directly; ForgeRock goes through the cookie setter URL.
    private fun redirectToAuth(url: URI, authType: IdentityProvider, brand: Brand) {
        tokenObservable?.let { tokenSingle ->
            disposable = when (authType) {
                IdentityProvider.ORACLE -> {
                    // The URL's own host is used only when useUrlHost is set and the URI has a
                    // host. A URI with a null host falls back to the configured cookie domain.
                    val domain = if (useUrlHost && url.host != null) url.host else config.singleSignOnCookieDomain
                    tokenSingle.subscribe({
                        router.setCookie(domain, "OAM_ID=${it.singleSignOnToken}", url)
                    }, {
                        // If the refresh fails, the cookie is still set, but with an empty OAM_ID
                        // value.
                        router.setCookie(domain, "OAM_ID=", url)
                    })
                }
                IdentityProvider.FORGEROCK -> tokenSingle.subscribe({
                    // The refreshed ForgeRock token goes in as id_token_hint, and the original
                    // sign-in URL is encoded into goto. A failed refresh shows a load error
                    // instead of navigating.
                    val cookieSetterUrl = buildCookieSetterUrl(config.forgeRockCookieDomain, brand)
                        .appendParameter("client_id", config.forgeRockClientId)
                        .appendParameter("brand", config.authClientName)
                        .appendParameter("id_token_hint", it.forgeRockToken)
                        .appendEncodedParameter("goto", url.toString())

                    router.navigateToUrl(cookieSetterUrl)
                }, {
                    display.showLoadError()
                })
            }
        }
    }

    /**
     * Starts true, so showing is the default until deactivate is called.
     */
    private var isActive = true

    fun onTokenReady() {
        if (isActive) display.showWebView() else display.hideWebView()
    }

    fun toggleLoading() {
        if (isActive) display.showLoading() else display.hideLoading()
    }

    fun deactivate() {
        isActive = false
    }

    fun activate() {
        isActive = true
    }

    fun navigateBack() {
        router.navigateBack()
    }

    fun onLoadStarted() {
        toggleLoading()
    }

    fun onRetry() {
        onTokenReady()
    }

    fun navigateNext() {
        router.navigateNext()
    }

    fun showProgress() {
        display.showProgress()
    }

    fun requestPermissions() {
        display.requestPermissions()
    }

    /**
     * The web screen calls this when it is destroyed, so a pending token refresh no longer calls
     * into it.
     */
    override fun onStop() {
        super.onStop()
        disposable.dispose()
    }

    private companion object {

    }
}
