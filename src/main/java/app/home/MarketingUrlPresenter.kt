/*
 * Routes a URI chosen by the user. Empty URIs are ignored, marketplace URIs open in the app
 * through openInternalLink without being added to the back stack, and any other URI first goes to
 * the use case, which appends target parameters. The returned URI then opens in a custom tab or an
 * external browser, depending on the opensInApp field. openUrl sets that field before subscribing
 * because the success callback receives only the URI. attach must run before openUrl, since router
 * is lateinit.
 */
package app.home

import app.account.state.ContextInitializer
import annotations.ObservedAnnotation
import app.lifecycle.SingleSubscriber
import app.target2.TargetUrlUseCase
import app.ui.util.isEmptyUri
import app.ui.util.isMarketplaceUri
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import chat.navigation.ChatNavigator
import java.net.URI

class MarketingUrlPresenter(
    private val marketingUrlUseCase: TargetUrlUseCase,
    private val navigationComponent: ContextInitializer,
    private val contextExtensionsRouterComponent: ChatNavigator,
    private val configuration: AppConfig
) : LifecycleListener {

    interface Router {
        fun openInternalLink(
            uri: URI,
            configuration: AppConfig,
            addToBackStack: Boolean,
            navigationComponent: ContextInitializer,
            contextExtensionsRouterComponent: ChatNavigator
        )


        fun openExternalBrowser(uri: URI)
        fun openCustomTab(uri: URI)
    }

    interface Display

    private lateinit var router: Router
    private lateinit var display: Display
    /**
     * Read when the use case result arrives, not when openUrl was called, so a later openUrl call
     * before then changes where an earlier URI opens.
     */
    private var opensInApp = false

    // Failures are ignored
    @ObservedAnnotation
    private val urlSubscriptions = SingleSubscriber(::onMarketingUrlSuccess, {})

    private fun onMarketingUrlSuccess(uri: URI) {
        if (opensInApp) {
            router.openCustomTab(uri)
        } else {
            router.openExternalBrowser(uri)
        }
    }

    fun attach(
        display: Display,
        router: Router
    ) {
        this.display = display
        this.router = router
    }

    fun openUrl(uri: URI, opensInApp: Boolean, includeTarget: Boolean) {
        if (!uri.isEmptyUri()) {
            if (uri.isMarketplaceUri()) {
                router.openInternalLink(uri, configuration, false, navigationComponent, contextExtensionsRouterComponent)
            } else if (opensInApp) {
                this.opensInApp = true
                urlSubscriptions.subscribe(marketingUrlUseCase.appendTargetParameters(uri, includeTarget))
            } else {
                this.opensInApp = false
                urlSubscriptions.subscribe(marketingUrlUseCase.appendTargetParameters(uri, includeTarget))
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
