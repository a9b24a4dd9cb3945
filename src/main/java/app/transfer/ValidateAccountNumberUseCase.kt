package app.transfer

import app.error.AppFailure
import app.error.IdentityFailure
import filter.AsYouTypeFilterType

/**
 * Provides accountNumber and validates if details provided are valid or not
 */
class ValidateAccountNumberUseCase {

    fun validateAccountNumber(
            accountNumber: String
    ): List<AppFailure> {

        val result = ArrayList<AppFailure>()

        // Returns an empty list on a match, otherwise exactly one IdentityFailure.
        if (!AsYouTypeFilterType.TRANSFER_ACCOUNT_NUMBER_ON_TAP_AWAY.filterRegex.matches(accountNumber)) {
            result.add(IdentityFailure())
        }

        return result
    }

}
