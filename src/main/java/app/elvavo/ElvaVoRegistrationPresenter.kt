/*
 * Presenter for the final registration step, reached only through the display and router handed to
 * bind, which must be called before any other method. proceed reads a boolean resource flag to
 * pick the permissions screen or the dashboard, and onStart publishes the screen's analytics
 * event.
 */
package app.elvavo

import androidx.compose.runtime.internal.StabilityInferred
import app.res.MeltaTecResources
import au.com.mivozo.marketplace.base.domain.analytics.ElvaVoAnalyticEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import java.net.URI

@StabilityInferred(parameters = 0)
class ElvaVoRegistrationPresenter(
    private val resourceResolverComponent: ResourceHelper,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    private lateinit var display: RegistrationDisplay
    private lateinit var router: RegistrationRouter

    interface RegistrationDisplay {
        fun showLoading()
        fun showRetryPrompt()
    }

    interface RegistrationRouter {
        fun openDashboard()
        fun openPermissionsScreen()
        fun openNextStep()
        fun goBack()
        fun openWebLink(webLink: URI)
    }

    fun bind(display: RegistrationDisplay, router: RegistrationRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Deliberately does nothing, for callers that need a handler.
     */
    fun noOp() {
        // No op
    }

    /**
     * Skipping does not navigate; it only shows the retry prompt.
     */
    fun onSkip() {
        display.showRetryPrompt()
    }

    fun navigateBack() {
        router.goBack()
    }

    fun openUrl(url: URI) {
        router.openWebLink(url)
    }

    /**
     * Loading is shown before the router moves on to the next step.
     */
    fun continueRegistration() {
        display.showLoading()
        router.openNextStep()
    }

    fun proceed() {
        display.showLoading()
        // The flag comes from resources, so proceed opens the permissions screen when it is true
        // and the dashboard otherwise.
        val isMeltatecEnabled = resourceResolverComponent.getBoolean(MeltaTecResources.meltaTecEnabled)
        if (isMeltatecEnabled) {
            router.openPermissionsScreen()
        } else {
            router.openDashboard()
        }
    }

    /**
     * Published on each start, so returning to the screen publishes the event again.
     */
    override fun onStart() {
        publishAnalyticsUseCase.publish(ElvaVoAnalyticEvents.Registration.ONE_LAST_STEP_SCREEN)
    }
}
