/*
 * Presenter for an error screen that shows contact links and forwards navigation taps to a router.
 * attach must come before onStart or any other method, since display and router are lateinit and
 * throw when read unset.
 */
package app.elvavo

import app.links.AppUrl
import au.com.mivozo.marketplace.base.domain.analytics.ElvaVoAnalyticEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.net.URI

class PolicyErrorPresenter(private val publishAnalytics: PublishAnalyticsUseCase) :
    LifecycleListener {

    private lateinit var display: PolicyErrorView
    private lateinit var router: PolicyErrorRouter

    fun attach(display: PolicyErrorView, router: PolicyErrorRouter) {
        this.display = display
        this.router = router
    }

    override fun onStart() {
        // The list always holds one URI, built from the contact-centre phone number constant.
        display.showContactLinks(listOf(AppUrl.CONTACT_CENTRE_PHONE_NUMBER.toUri()))
        publishAnalytics.publish(ElvaVoAnalyticEvents.AddPolicy.PRODUCT_LINKING_ERROR_SCREEN)
    }

    fun onHomeClicked() {
        router.navigateToHome()
    }

    fun onBackClicked() {
        router.navigateBack()
    }

    /**
     * true calls showProgress and false calls hideProgress.
     */
    fun setProgressVisible(shouldShow: Boolean) {
        when {
            shouldShow -> display.showProgress()
            else -> display.hideProgress()
        }
    }

    /**
     * The URI goes to the router as a string, so the router only ever gets text.
     */
    fun openLink(url: URI) {
        router.navigateToUrl(url.toString())
    }

    interface PolicyErrorView {
        fun showContactLinks(urls: List<URI>)
        fun showProgress()
        fun hideProgress()
    }

    interface PolicyErrorRouter {
        fun navigateToHome()
        fun navigateToUrl(url: String)
        fun navigateBack()
    }
}
