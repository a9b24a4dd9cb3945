package app.transfer

import app.error.AppFailure
import app.error.HomeFailure
import filter.AsYouTypeFilterType

/**
 * Provides accountName and validates if details provided are valid or not
 */
class ValidateAccountNameUseCase {

    fun validateAccountName(
            accountName: String
    ): List<AppFailure> {

        val result = ArrayList<AppFailure>()

        // Returns an empty list on a match, otherwise exactly one HomeFailure.
        if (!AsYouTypeFilterType.TRANSFER_ACCOUNT_NAME_ON_TAP_AWAY.filterRegex.matches(accountName)) {
            result.add(HomeFailure())
        }

        return result
    }

}
