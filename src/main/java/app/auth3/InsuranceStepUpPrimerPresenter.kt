/*
 * Presents the insurance step-up primer. Each onStart publishes the primer security-message
 * analytics event, and onContinue sends the user home through the router. attach must run before
 * onContinue, because the router is a lateinit field that is only set there.
 */
package app.auth3

import au.com.mivozo.marketplace.base.domain.analytics.StepUpAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener

class InsuranceStepUpPrimerPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    private lateinit var display: AnalyticsView
    private lateinit var router: AnalyticsRouter

    interface AnalyticsRouter {
        fun navigateToHome()
    }
    interface AnalyticsView

    fun attach(display: AnalyticsView, router: AnalyticsRouter) {
        this.display = display
        this.router = router
    }

    fun onContinue() {
        router.navigateToHome()
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(StepUpAnalyticsEvents.PRIMER_SECURITY_MESSAGE)
    }
}
