/*
 * Loads one claim by id and returns the repository's V2 Single without changing it.
 */
package claim

import repository.ClaimRepository
import claims.Claim
import io.reactivex.rxjava3.core.Single

class ClaimLoader(
    private val claimRepository: ClaimRepository
) {
    fun getClaim(claimId: String): Single<Claim> {
        return claimRepository.getClaimV2(claimId)
    }
}
