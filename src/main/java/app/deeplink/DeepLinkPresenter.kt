/*
 * Shows the identity parameters from the provider when the screen starts and forwards a non-null
 * deep link to the router. attach must come before either call, since both collaborators are
 * lateinit fields.
 */
package app.deeplink

import app.verification.IdentityParametersProvider
import au.com.mivozo.marketplace.common.application.LifecycleListener

class DeepLinkPresenter(
    private val getDeepLinkParametersUseCase: IdentityParametersProvider
) : LifecycleListener {

    interface DeepLinkDisplay {
        fun showParameters(parameters: Map<String, String>)
    }

    interface DeepLinkRouter {
        fun openLink(deepLink: String)
    }

    private lateinit var display: DeepLinkDisplay
    private lateinit var router: DeepLinkRouter

    fun attach(display: DeepLinkDisplay, router: DeepLinkRouter) {
        this.display = display
        this.router = router
    }

    /**
     * A null link returns null without touching the router.
     */
    fun handleDeepLink(deepLink: String?) =
        deepLink?.let(router::openLink)

    override fun onStart() {
        display.showParameters(getDeepLinkParametersUseCase.identityParameters())
    }
}
