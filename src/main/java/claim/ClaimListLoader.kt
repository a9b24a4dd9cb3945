/*
 * Loads claims with a given status by passing the request straight to the repository's V2 list
 * call and returning its Single unchanged.
 */
package claim

import repository.ClaimRepository
import claims.ClaimItem
import claims.ClaimStatus
import io.reactivex.rxjava3.core.Single

class ClaimListLoader(
    private val claimRepository: ClaimRepository
) {
    fun listClaims(claimStatus: ClaimStatus): Single<List<ClaimItem>> {
        return claimRepository.getClaimsListV2(claimStatus)
    }
}
