package repository

import claims.Claim
import claims.ClaimItem
import claims.ClaimLodgement
import claims.ClaimStatus
import io.reactivex.rxjava3.core.Single
import java.util.Calendar

/**
 * The customer's insurance claims and the context for lodging a new one.
 */
interface ClaimRepository {
    fun invalidateClaimSummariesCache()

    fun getClaimsListV2(claimStatus: ClaimStatus): Single<List<ClaimItem>>

    fun getClaimLodgementContext(
        emailAddress: String,
        incidentDate: Calendar,
        policyNumber: String
    ): Single<ClaimLodgement>

    fun getClaimV2(claimId: String): Single<Claim>
}
