package claim.excess

/**
 * Where a claims list screen can take the user: a claim's details or the page listing the
 * group's brands. BaseClaimsFragment implements it.
 */
interface ClaimsActions {

    fun openClaimDetails(claimId: String)

    fun openOurBrands()
}
