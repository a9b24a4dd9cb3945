/*
 * Loads claims for the ClaimStatus given in attach and shows them as a list, an empty state or an
 * error, and publishes analytics each time the screen starts. attach must come first, since
 * loadClaims reads the lateinit claimStatus and every callback uses display. onStart and refresh
 * both load through one SingleSubscriber whose callbacks decide what the view shows. refresh also
 * hides the make-claim button that onStart shows.
 */
package app.home

import annotations.ObservedAnnotation
import app.claim.summary.ClaimSummary
import app.claims.mapping.toClaimItems
import app.error.ValidationException
import app.lifecycle.SingleSubscriber
import au.com.mivozo.marketplace.base.domain.analytics.ClaimAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.ExtendedLifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import claim.ClaimListLoader
import claim.excess.ClaimsActions
import claim.excess.ClaimsView
import claims.ClaimItem
import claims.ClaimStatus

class ClaimListPresenter(
    private val getClaimListUseCase: ClaimListLoader,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val resourceResolverComponent: ResourceHelper
) : ExtendedLifecycleListener {

    private lateinit var display: ClaimsView

    private lateinit var router: ClaimsActions

    private lateinit var claimStatus: ClaimStatus

    @ObservedAnnotation
    private val subscriptions = SingleSubscriber(::onGetClaimsListSuccess, ::onGetClaimsListFailure)

    private fun loadClaims() {

        // The loading indicator is shown on subscribe and hidden before the result reaches the
        // success or failure callback, so what the callback shows stays.
        subscriptions.subscribe(
            getClaimListUseCase.listClaims(claimStatus)
                .doOnSubscribe { display.showLoading() }
                .doOnTerminate { display.showEmptyState() }
        )
    }

    /**
     * Content is hidden for every failure. A ValidationException is treated as having no claims
     * and gets the empty message, while any other error shows the generic error.
     */
    private fun onGetClaimsListFailure(e: Throwable) {
        display.hideContent()

        if (e is ValidationException) {
            display.setEmptyMessage()
        } else {
            display.showError()
        }
    }

    private fun onGetClaimsListSuccess(list: List<ClaimItem>) {
        // An empty result hides the list and shows the claim content instead of mapping nothing; a
        // non-empty one is mapped with the resource helper into display items.
        if (list.isEmpty()) {
            display.hideClaimList()
            display.showClaimContent()
        } else {
            display.showClaims(toClaimItems(list, resourceResolverComponent))
        }
    }

    fun attach(
        display: ClaimsView,
        router: ClaimsActions,
        claimStatus: ClaimStatus
    ) {
        this.display = display
        this.router = router
        this.claimStatus = claimStatus
    }

    fun refresh() {
        display.hideMakeClaimButton()

        loadClaims()
    }

    fun onClaimSelected(claim: ClaimSummary) {
        // Details open only when the summary has showDivider set and a non-null title, which is
        // what openClaimDetails receives.
        if (claim.showDivider) {
            claim.title?.let { router.openClaimDetails(it) }
        }
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(ClaimAnalyticsEvents.ACTIVE_CLAIM_LIST_PAGE)
        loadClaims()
        display.showMakeClaimButton()
    }

    fun onBackPressed() {
        router.openOurBrands()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        // Resume calls subscribeIfNeeded instead of loadClaims, so no new request is built here
        // and no analytics event is published.
        subscriptions.subscribeIfNeeded()
    }

    override fun onStop() {
        super.onStop()
    }
}
