package registration

import au.com.mivozo.marketplace.base.domain.analytics.ElvaVoAnalyticEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.auth8.NavigatedFromElvaVoSetter

/**
 * Presenter for the product linking screen.
 *
 * Publishes the register-bank-customer screen event on start, marks that the user
 * navigated from product linking when they continue, and forwards navigation to the [Router].
 */
class ElvaVoPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val setNavigatedFromElvaVoUseCase: NavigatedFromElvaVoSetter
) : LifecycleListener {

    /**
     * The product linking flag is always set before navigateToNext is called.
     */
    interface Router {
        /** Navigate to the next screen after the user continues through product linking. */
        fun navigateToNext()

        /** Navigate back to the previous screen. */
        fun navigateBack()

        /** Navigate to the cancellation flow. */
        fun navigateToCancel()
    }

    /**
     * attachRouter must be called before any user action, or the unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var router: Router

    fun attachRouter(router: Router) {
        this.router = router
    }

    // =======================================================================
    // User actions
    // =======================================================================

    /**
     * Navigates back.
     */
    fun onBack() {
        router.navigateBack()
    }

    /**
     * Navigates to the cancellation flow.
     */
    fun onCancel() {
        router.navigateToCancel()
    }

    /**
     * Called when the user continues.
     *
     * 1. Set the navigated-from-product-linking flag.
     * 2. Navigate to the next screen via the Router.
     */
    fun onContinue() {
        // Mark navigation flow so downstream screens know they came from product linking
        setNavigatedFromElvaVoUseCase.setNavigatedFromElvaVo()

        // Navigate to next screen
        router.navigateToNext()
    }

    // =======================================================================
    // Lifecycle
    // =======================================================================

    override fun onStart() {
        // Runs on every onStart, so returning to this screen publishes the event again.
        publishAnalyticsUseCase.publish(ElvaVoAnalyticEvents.Registration.REGISTER_BANK_CUSTOMER_SCREEN)
    }
}
