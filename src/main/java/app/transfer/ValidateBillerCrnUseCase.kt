package app.transfer

import app.error.AppFailure
import app.error.MapFailure
import filter.AsYouTypeFilterType

/**
 * Provides crn and validates if details provided are valid or not
 */
class ValidateBillerCrnUseCase {

    fun validateBillerCrn(
            crn: String
    ): List<AppFailure> {

        val result = ArrayList<AppFailure>()

        // Returns an empty list on a match, otherwise exactly one MapFailure.
        if (!AsYouTypeFilterType.BILLER_CRN_ON_TAP_AWAY.filterRegex.matches(crn)) {
            result.add(MapFailure())
        }

        return result
    }
}
