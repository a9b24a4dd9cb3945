/*
 * Builds a claim lodgement context request from three inputs: the cached user's email, the parsed
 * incident date and a policy number. The request goes to the repository, and its Single is
 * returned.
 */
package claim

import app.account.repository.UserLocalStore
import repository.ClaimRepository
import app.datetime.parseCalendar
import app.error.EmailFailure
import claims.ClaimLodgement
import formatting.DatePattern
import io.reactivex.rxjava3.core.Single

class ClaimLodgementLoader(
    private val claimRepository: ClaimRepository,
    private val userRepository: UserLocalStore
) {
    fun getLodgementContext(
        incidentDate: String,
        policyNumber: String
    ): Single<ClaimLodgement> {
        val customerId = userRepository.getCachedUserCredentials().email
        // If no email is cached, the date is never parsed and no repository call is made. The
        // caller instead gets a Single that fails with EmailFailure.
        return customerId?.let { id ->
            val date = incidentDate
                .parseCalendar(
                    patternString = DatePattern.DAY_MONTH_YEAR_DASH_SEPARATED_PATTERN
                )
            claimRepository.getClaimLodgementContext(
                emailAddress = id,
                incidentDate = date,
                policyNumber = policyNumber
            )
        } ?: Single.error(EmailFailure())
    }
}
