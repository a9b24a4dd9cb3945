/*
 * Reacts to the welcome screen's lifecycle and to user choices. On start it publishes a launch
 * analytics event, on resume it switches the MeltaTecContextChanger to the app home screen, and it
 * routes onward through WelcomeRouter. attach has to run first, because display and router are
 * lateinit.
 */
package app.onboarding

import analytics.screens.AnalyticsScreen
import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.domain.analytics.AppLaunchAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger

class WelcomePresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val dynatraceRepository: Analytics2,
) : LifecycleListener {

    private lateinit var display: WelcomeDisplay
    private lateinit var router: WelcomeRouter

    fun attach(display: WelcomeDisplay, router: WelcomeRouter) {
        this.display = display
        this.router = router
    }

    fun onProceed() {
        router.navigateNext()
        display.showWelcome()
    }

    fun onBankingToggled(isBankingEnabled: Boolean) {

        // The banking choice is logged as a text event through Analytics2 before routing, so it is
        // recorded whichever way the user goes.
        dynatraceRepository.logEvent("Registration Event Banking enabled : $isBankingEnabled")
        if (isBankingEnabled) {
            router.navigateToBankingOn()
        } else {
            router.navigateToBankingOff()
        }
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(AppLaunchAnalyticsEvents.WELCOME_SCREEN)
    }

    override fun onResume() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_HOME)
    }

    interface WelcomeDisplay {
        fun showWelcome()
    }

    interface WelcomeRouter {
        fun navigateNext()
        fun navigateToBankingOn()
        fun navigateToBankingOff()
    }
}
