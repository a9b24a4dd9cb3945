package app.transfer

import app.error.AppFailure
import app.error.KeyFailure
import filter.AsYouTypeFilterType

/**
 * Provides billerCode and validates if details provided are valid or not
 */
class ValidateBillerCodeUseCase {

    fun validateBillerCode(
            billerCode: String
    ): List<AppFailure> {

        val result = ArrayList<AppFailure>()

        // Returns an empty list on a match, otherwise exactly one KeyFailure.
        if (!AsYouTypeFilterType.BILLER_CODE_ON_TAP_AWAY.filterRegex.matches(billerCode)) {
            result.add(KeyFailure())
        }

        return result
    }
}
