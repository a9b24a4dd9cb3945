/*
 * Fetches a sign-on token and opens a redirect URL with or without it. startLogin refreshes the
 * token, showing loading while the request runs. On success it picks the ForgeRock or single
 * sign-on token and calls routeAfterLogin, which chooses the router action and then finishes.
 * attach must run before any other call.
 */
package app.sso

import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import app.auth8.SingleSignOnRefresher
import app.auth7.SingleSignOnToken
import app.ui.util.appendEncodedParameter
import app.ui.util.appendParameter
import app.ui.util.toUri
import java.net.URI

class SsoLoginPresenter(
    private val getSingleSignOnTokenUseCase: SingleSignOnRefresher,
    private val config: AppConfig
) : LifecycleListener {

    interface SsoLoginDisplay {
        fun showLoading()
        fun hideLoading()
        fun showSuccess()
        fun showPage(url: URI)
        fun isSsoAvailable(): Boolean
    }

    interface SsoLoginRouter {
        fun openWithToken(url: URI)
        fun openUrlDirect(url: URI)
        fun openFallback(url: URI)
        fun finish()
    }

    private lateinit var display: SsoLoginDisplay
    private lateinit var router: SsoLoginRouter

    /**
     * Set and read within startLogin, and cleared by doFinally or onStop.
     */
    private var pendingRequest: Single<SingleSignOnToken>? = null
    /**
     * Starts as an already disposed instance, so onPause before any login disposes nothing new.
     */
    private var disposable: Disposable = Disposable.disposed()

    /**
     * Both cookie URLs are built once at construction from config.
     */
    private val singleSignOnCookieUrl = "${config.singleSignOnCookieDomain}/secure/cookiesetter.html".toUri()
    private val forgeRockCookieUrl = config.forgeRockCookieDomain.toUri()

    fun attach(display: SsoLoginDisplay, router: SsoLoginRouter) {
        this.display = display
        this.router = router
    }

    fun startLogin(redirectUrl: URI, isForgeRockEnabled: Boolean) {
        // Loading shows when the request is subscribed. doFinally hides it after success, after
        // error or after disposal, and clears the pending reference.
        pendingRequest = getSingleSignOnTokenUseCase.refresh()
            .doOnSubscribe { display.showLoading() }
            .doFinally {
                pendingRequest = null
                display.hideLoading()
            }

        pendingRequest?.let { request ->
            disposable = request.subscribe(
                { token -> 
                    val singleToken: String = if (isForgeRockEnabled) {
                        token.forgeRockToken
                    } else {
                        // The single sign-on token is the one that may be missing; it is then sent
                        // empty.
                        token.singleSignOnToken.orEmpty()
                    }
                    routeAfterLogin(redirectUrl, singleToken, isForgeRockEnabled) 
                },
                { 
                    // On error nothing is routed and finish is not called; only the display
                    // changes.
                    if (isForgeRockEnabled) {
                        display.showSuccess()
                    } else {
                        display.showPage(redirectUrl)
                    }
                }
            )
        }
    }

    /**
     * A null token makes routeAfterLogin open the fallback when sign-on is available, or the
     * direct URL when it is not.
     */
    fun routeToUrl(redirectUrl: URI) = routeAfterLogin(redirectUrl, null, false)

    /**
     * Tokens from startLogin are never null because orEmpty is applied, so openFallback is reached
     * only through routeToUrl. Example: with sign-on available, ForgeRock off and token "abc",
     * openWithToken gets the cookie setter URL carrying redirect and OAM_ID=abc.
     */
    private fun routeAfterLogin(redirectUrl: URI, singleToken: String?, isForgeRockEnabled: Boolean) {
        if (display.isSsoAvailable()) {
            // Without a token the plain URL is opened instead of the cookie setter
            if (singleToken != null) {
                router.openWithToken(buildRedirectUri(redirectUrl, singleToken, isForgeRockEnabled))
            } else {
                router.openFallback(redirectUrl)
            }
        } else {
            router.openUrlDirect(redirectUrl)
        }
        // Every branch ends by finishing the screen.
        router.finish()
    }

    fun dismiss() = router.finish()

    override fun onStop() {
        // Only drops the reference; a running subscription continues until onPause disposes it.
        pendingRequest = null
    }

    override fun onPause() {
        // Disposing an active request runs its doFinally, so loading is hidden.
        disposable.dispose()
        router.finish()
    }

    private fun buildRedirectUri(
        redirectUrl: URI, 
        singleSignOnToken: String,
        isForgeRockEnabled: Boolean
    ): URI {
        // The redirect URL goes through appendEncodedParameter in both branches, while the token
        // and the config values use appendParameter.
        return if (isForgeRockEnabled) {
            forgeRockCookieUrl
                    .appendParameter(parameter = "id_token_hint", value = singleSignOnToken)
                    .appendEncodedParameter(parameter = "goto", value = redirectUrl.toString())
                    .appendParameter(parameter = "client_id", value = config.forgeRockClientId)
                    .appendParameter(parameter = "brand", value = config.authClientName)
        } else {
            singleSignOnCookieUrl
                    .appendEncodedParameter(parameter = "redirect", value = redirectUrl.toString())
                    .appendParameter(parameter = "OAM_ID", value = singleSignOnToken)
        }
    }

    private companion object

}
