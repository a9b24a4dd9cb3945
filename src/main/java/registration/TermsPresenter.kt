/*
 * Handles the terms-and-conditions acceptance step. onStart logs the page view and shows the terms
 * and disclaimer links, and the checkbox callbacks show or hide consent sections. proceed enables
 * Firebase analytics and then routes by the state from setBrand; decline disables analytics and
 * returns home. setBrand is optional: without it brand stays null and returning stays false.
 */
package registration

import brand.Brand
import app.firebase.AnalyticsDisabler
import app.firebase.AnalyticsEnabler
import app.links.AppUrl
import au.com.mivozo.marketplace.base.domain.analytics.TermsAndConditionsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.net.URI

class TermsPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val enableFirebaseAnalyticsUseCase: AnalyticsEnabler,
    private val disableFirebaseAnalyticsUseCase: AnalyticsDisabler
) : LifecycleListener {

    private lateinit var display: Display
    private lateinit var router: Router
    /**
     * With the defaults (null brand, returning false), proceed routes to goToOtherFlow.
     */
    private var brand: Brand? = null
    private var returning: Boolean = false

    interface Display {
        fun showTermsLinks(links: List<URI>)
        fun showDisclaimerLinks(links: List<URI>)
        fun showTermsRequired()
        fun showMarketingConsent()
        fun hideMarketingConsent()
        fun showAnalyticsConsent()
        fun hideAnalyticsConsent()
    }

    interface Router {
        fun goToSummary()
        fun goToMivozoFlow()
        fun goToOtherFlow()
        fun goToHome()
        fun openLink(url: URI)
    }

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(TermsAndConditionsAnalyticsEvents.ACCEPTANCE_PAGE)
        display.showTermsLinks(listOf(AppUrl.TERMS_AND_CONDITIONS.toUri()))
        display.showDisclaimerLinks(listOf(AppUrl.REGISTRATION_DISCLAIMER.toUri()))
    }

    /**
     * Analytics is enabled before routing. Returning users go to the summary whatever the brand.
     * Otherwise only the one Brand value matched below gets its own flow, and null or any other
     * brand takes goToOtherFlow. Example: setBrand(any brand, true) goes to the summary.
     */
    fun proceed() {
        enableFirebaseAnalyticsUseCase.enableAnalytics()
        when {
            returning -> router.goToSummary()

            else -> when (brand) {
                Brand.MIVOZO -> router.goToMivozoFlow()
                else -> router.goToOtherFlow()
            }
        }
    }

    fun decline() {
        disableFirebaseAnalyticsUseCase.disableAnalytics()
        router.goToHome()
    }

    fun onOptInChanged(isChecked: Boolean) {
        if (isChecked) {
            display.showMarketingConsent()
        } else {
            display.hideMarketingConsent()
        }
    }

    fun onAnalyticsToggled(enable: Boolean) {
        if (enable) {
            display.showAnalyticsConsent()
        } else {
            display.hideAnalyticsConsent()
        }
    }

    fun openLink(url: URI) {
        router.openLink(url)
    }

    /**
     * Only unticking shows the required notice; ticking calls nothing on the display.
     */
    fun onTermsAccepted(isChecked: Boolean) {
        if (!isChecked) {
            display.showTermsRequired()
        }
    }

    fun setBrand(brand: Brand?, returning: Boolean) {
        this.brand = brand
        this.returning = returning
    }
}
