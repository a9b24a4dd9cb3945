/*
 * Shows the terms and conditions of a PayId selection, then sends the user to the terms URL, to
 * the selection list, or back. attach must come first. setCandidates must run before
 * onCandidateSelected or onCandidateListRequested, because both read the lateinit selection it
 * stores. Every resume sets the analytics context for the PayId screens.
 */
package app.payid.candidate

import au.com.mivozo.marketplace.base.domain.analytics.PayIdAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import meltatec.MeltaTecContextChanger
import analytics.screens.AnalyticsScreen
import payid.PayIdSelection
import payid.PayIdTermsAndConditions

class PayIdTermsAndConditionsPresenter constructor(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : LifecycleListener {

    interface Display2 {
        fun showCandidateDetails(candidate: PayIdTermsAndConditions)
    }

    interface Router {
        fun navigateToSelectPayId(candidatePayIdList: PayIdSelection)
        fun navigateBack()
        fun navigateToUrl(url: String)
    }

    private lateinit var display: Display2
    private lateinit var router: Router
    private lateinit var candidatePayIdList: PayIdSelection

    /**
     * A null argument shows nothing.
     */
    private fun showCandidate(candidate: PayIdTermsAndConditions?) =
        candidate?.let { display.showCandidateDetails(it) }

    fun attach(display: Display2, router: Router) {
        this.display = display
        this.router = router
    }

    /**
     * Publishes the page event on every call, so calling it again logs the page again.
     */
    fun setCandidates(candidatePayIdList: PayIdSelection) {
        this.candidatePayIdList = candidatePayIdList

        publishAnalyticsUseCase.publish(PayIdAnalyticsEvents.PAYID_TERMS_AND_CONDITIONS_PAGE)

        showCandidate(candidatePayIdList.termsAndConditions)
    }

    /**
     * Opens the terms URL from the footer of the stored selection.
     */
    fun onCandidateSelected() {
        candidatePayIdList.termsAndConditions.let {
            router.navigateToUrl(
                it.footer.termsAndConditionsUrl
            )
        }
    }

    /**
     * Passes the whole stored selection on, not only its terms.
     */
    fun onCandidateListRequested() = router.navigateToSelectPayId(candidatePayIdList)

    /**
     * Only home is acted on. Other ids are ignored and nothing is returned to report handling.
     */
    fun onOptionsItemSelected(itemId: Int) {
        when (itemId) {
            android.R.id.home -> {
                router.navigateBack()
            }
        }
    }

    override fun onResume() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_MANAGE_PAYID)
    }
}
