/*
 * Drives an introduction screen shown before a claim is submitted. It publishes an analytics event
 * on start, sends the user home when the toolbar home item is selected, and passes the stored
 * PolicySummary to the submit route. attach and setClaimDetails must both run before submitClaim,
 * or a lateinit field throws.
 */
package claim.excess

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.domain.analytics.ClaimAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.claim.summary.PolicySummary

@StabilityInferred(parameters = 0)
class LodgementIntroPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    private lateinit var display: Display
    private lateinit var router: Router
    private lateinit var claimLodgementDetails: PolicySummary

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun setClaimDetails(claimLodgementDetails: PolicySummary) {
        this.claimLodgementDetails = claimLodgementDetails
    }

    /**
     * Any itemId other than android.R.id.home is ignored, so other menu items cause no navigation.
     */
    fun onHomeSelected(itemId: Int) {
        if (itemId == android.R.id.home) {
            router.navigateHome()
        }
    }

    fun submitClaim() = router.navigateToSubmit(claimLodgementDetails)

    interface Display

    interface Router {
        fun navigateToSubmit(claimLodgementDetails: PolicySummary)
        fun navigateHome()
    }

    /**
     * Publishes the introduction-page event each time onStart is called, so returning to the
     * screen records it again.
     */
    override fun onStart() {
        publishAnalyticsUseCase.publish(ClaimAnalyticsEvents.CLAIM_INTRODUCTION_PAGE)
    }
}
