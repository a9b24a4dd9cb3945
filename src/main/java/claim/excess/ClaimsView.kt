package claim.excess

import app.claim.summary.ClaimSummary

/**
 * What a claims list screen (open or closed claims) shows while ClaimListPresenter loads and
 * lists the user's claims. BaseClaimsFragment implements it.
 */
interface ClaimsView {

    fun showLoading()

    fun showEmptyState()

    fun showClaims(claimList: List<ClaimSummary>)

    fun hideClaimList()

    fun showClaimContent()

    fun hideContent()

    fun showError()

    fun setEmptyMessage()

    fun showMakeClaimButton()

    fun hideMakeClaimButton()
}
