/*
 * Holds the user's first name, surname and email between storeDetails and proceed, then hands them
 * to the router to open personal details; onStart publishes the priming analytics event. attach
 * and storeDetails must both run before proceed, or the lateinit reads throw.
 */
package registration

import au.com.mivozo.marketplace.base.domain.analytics.RegistrationBankingAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener

class PrimingPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    private lateinit var display: Display
    private lateinit var router: Router
    /**
     * Set together by storeDetails; a later call overwrites the earlier values.
     */
    private lateinit var firstName: String
    private lateinit var surname: String
    private lateinit var userEmail: String

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun storeDetails(firstName: String, surname: String, emailData: String) {
        this.firstName = firstName
        this.surname = surname
        this.userEmail = emailData
    }

    fun proceed() {
        router.goToPersonalDetails(firstName, surname, userEmail)
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(RegistrationBankingAnalyticsEvents.PRIMING)
    }

    interface Display

    interface Router {
        fun goToPersonalDetails(firstName: String, surname: String, email: String)
    }
}
