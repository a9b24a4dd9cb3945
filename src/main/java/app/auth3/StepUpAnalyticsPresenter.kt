/*
 * Publishes the connect-banking step-up analytics event each time the screen starts, and passes
 * the user's confirm or cancel choice to the Router. attach must run before onConfirm or onCancel,
 * because router is lateinit.
 */
package app.auth3

import au.com.mivozo.marketplace.base.domain.analytics.StepUpAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener

class StepUpAnalyticsPresenter(

    private val publishAnalyticsUseCase: PublishAnalyticsUseCase

) : LifecycleListener {

    /**
     * Declares no methods, and this presenter never calls the stored display.
     */
    interface Display

    interface Router {
        fun openNextScreen()
        fun closeScreen()
    }

    private lateinit var display: Display
    private lateinit var router: Router

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun onCancel() {
        router.closeScreen()
    }

    fun onConfirm() {
        router.openNextScreen()
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(StepUpAnalyticsEvents.CONNECT_BANKING)
    }
}
