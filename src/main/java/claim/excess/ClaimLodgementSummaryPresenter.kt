/*
 * Drives a claim-lodgement summary screen: it shows a stored policy summary, checks the incident
 * date through the Display, loads the lodgement context for that date and policy, and hands the
 * result to the Router. Progress, error and field states are all pushed to the Display, and
 * page-view and start-claim events go to analytics. attach must run before any other call, and
 * setClaimLodgementDetails before confirmIncidentDate, because both read lateinit fields. The
 * single subscriber is disposed in onPause and cleared in onStop.
 */
package claim.excess

import au.com.mivozo.marketplace.base.domain.analytics.ClaimAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import brand.Brand
import claim.ClaimLodgementLoader
import claims.ClaimLodgement
import app.claim.summary.PolicySummary
import app.error.EligibilityFailure
import app.error.NoticeFailure
import app.error.XmlFailure
import app.error.YieldFailure
import app.res.StringResources
import app.lifecycle.SingleSubscriber
import validation.EmptyFieldError
import validation.InvalidFormatError2
import validation.RangeError
import validation.ValidationError
import java.net.URI
import java.time.LocalDate

class ClaimLodgementSummaryPresenter(
    private val getClaimLodgementContextUseCase: ClaimLodgementLoader,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : LifecycleListener {
    private lateinit var display: Display
    private lateinit var router: Router
    private lateinit var claimLodgementDetails: PolicySummary
    /**
     * Routes the loaded Single's success to navigation and any failure to the error mapping below.
     */
    private val subscriber = SingleSubscriber(
        ::onGetClaimLodgementContextSuccess,
        ::onGetClaimLodgementContextError,
    )

    private fun loadClaimContext(incidentDate: String, policyNumber: String) {
        // Progress is shown on subscribe and hidden after success or error, and also on dispose,
        // so pausing mid-load still hides the spinner.
        val single = getClaimLodgementContextUseCase.getLodgementContext(incidentDate, policyNumber)
            .doOnSubscribe { display.showProgress() }
            .doAfterTerminate { display.hideProgress() }
            .doOnDispose { display.hideProgress() }
        subscriber.subscribe(single)
    }

    private fun onGetClaimLodgementContextError(e: Throwable) {
        // Eligibility and yield failures become a field error, notice and XML failures a server
        // error, and any other throwable a generic error.
        when (e) {
            is EligibilityFailure, is YieldFailure -> display.showFieldError()
            is NoticeFailure, is XmlFailure -> display.showServerError()
            else -> display.showGenericError()
        }
    }

    private fun showLodgementDetails(details: PolicySummary) {
        display.showPolicyAndClaimType(details.policyBrandName, details.coverDescription)
        display.showClaimDetails(details)
    }

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun updateDateSelection(valid: Boolean) {
        // A valid selection sets the incident date to today from the system clock.
        if (valid) {
            val date = LocalDate.now()
            display.setIncidentDate(date)
        } else {
            display.isFormValid()
        }
    }

    fun showValidationErrors(validationErrors: List<ValidationError>) {
        display.showErrorList(
                validationErrors.mapNotNull {
                    when (it) {
                        is EmptyFieldError -> StringResources.IncidentDateValidationRequired
                        is InvalidFormatError2 -> StringResources.IncidentDateValidationInvalidFormat
                        is RangeError -> StringResources.IncidentDateValidationMaxDateLimit
                        else -> null
                    }
                }
        )
    }

    fun setClaimLodgementDetails(claimLodgementDetails: PolicySummary) {
        // Stored for confirmIncidentDate, which reads the policy number, brand and cover from it.
        this.claimLodgementDetails = claimLodgementDetails
        showLodgementDetails(claimLodgementDetails)
    }

    fun onIncidentDateEntered(incidentDate: String) {
        confirmIncidentDate(incidentDate)
    }

    fun confirmIncidentDate(incidentDate: String) {
        // Loading and the start-claim event happen only when the Display reports a valid form; the
        // event is published right after subscribing, not after a successful load.
        if (display.isFormValid()) {
            loadClaimContext(incidentDate, claimLodgementDetails.policyNumber)
            publishAnalyticsUseCase.publish(
                ClaimAnalyticsEvents.buildStartClaimAnalyticsEvent(
                    claimLodgementDetails.policyBrandName,
                    claimLodgementDetails.coverDescription,
                    claimLodgementDetails.policyNumber
                )
            )
        }
    }

    override fun onStart() {
        // Reads display, so attach must have run before the lifecycle starts.
        publishAnalyticsUseCase.publish(ClaimAnalyticsEvents.CLAIM_LODGEMENT_SUMMARY_PAGE)
        display.showSummaryContent()
    }

    // True when none of the errors is an empty, malformed or out-of-range value.
    fun hasOnlyWarnings(validationErrors: List<ValidationError>): Boolean {
        // Returns false at the first empty, malformed or range error; an empty list returns true.
        validationErrors.forEach {
            val validationError = when (it) {
                is EmptyFieldError -> true
                is InvalidFormatError2 -> true
                is RangeError -> true
                else -> false
            }
            if (validationError) return false
        }
        return true
    }

    private fun onGetClaimLodgementContextSuccess(claim: ClaimLodgement) {
        // The loaded claim supplies the target URI, IPR flag and brand for navigation.
        router.navigateTo(claim.url, claim.iprEnabled, claim.brand)
    }

    private fun clearDisplay() {
        display.clearFields()
    }

    fun reset() {
        clearDisplay()
    }

    override fun onPause() {
        // Disposing also runs the doOnDispose hook, hiding progress.
        subscriber.dispose()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        subscriber.clear()
    }

    fun navigateBack() {
        router.goBack()
    }

    /**
     * showErrorList receives StringResources message ids, not text.
     */
    interface Display {
        fun clearFields()
        fun showPolicyAndClaimType(brandName: String, claimType: String)
        fun showSummaryContent()
        fun showGenericError()
        fun showServerError()
        fun showProgress()
        fun showClaimDetails(policySummary: PolicySummary)
        fun showFieldError()
        fun hideProgress()
        fun isFormValid(): Boolean
        fun setIncidentDate(incidentDate: LocalDate)
        fun showErrorList(errors: List<Int>)
    }

    interface Router {
        fun navigateTo(url: URI, isIpr: Boolean, brand: Brand)
        fun goBack()
    }
}
