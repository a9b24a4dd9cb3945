package app.transfer

import app.error.AppFailure
import app.error.JsonFailure
import filter.AsYouTypeFilterType

/**
 * Provides bsb and validates if details provided are valid or not
 */
class ValidateBsbUseCase {

    fun validateBsb(
            bsb: String
    ): List<AppFailure> {

        val result = ArrayList<AppFailure>()

        // Returns an empty list on a match, otherwise exactly one JsonFailure.
        if (!AsYouTypeFilterType.TRANSFER_BSB_ON_TAP_AWAY.filterRegex.matches(bsb)) {
            result.add(JsonFailure())
        }

        return result
    }

}
