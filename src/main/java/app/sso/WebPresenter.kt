/*
 * Passes URL loads and back navigation to the router set by attach, which must run before loadUrl
 * or close.
 */
package app.sso

import au.com.mivozo.marketplace.common.application.LifecycleListener

class WebPresenter : LifecycleListener {

    interface WebDisplay

    interface WebRouter {
        fun load(url: String)
        fun goBack()
    }

    private lateinit var router: WebRouter
    private lateinit var display: WebDisplay

    fun attach(display: WebDisplay, router: WebRouter) {
        this.display = display
        this.router = router
    }

    // Returns null when there is no URL to load
    fun loadUrl(url: String?) = url?.let { router.load(url) }

    fun close() {
        // Closing means stepping back through the router.
        router.goBack()
    }
}
