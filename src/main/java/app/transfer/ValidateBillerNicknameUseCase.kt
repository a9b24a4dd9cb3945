package app.transfer

import app.error.AppFailure
import app.error.LinkFailure
import filter.AsYouTypeFilterType

/**
 * Provides billerNickname and validates if details provided are valid or not
 */
class ValidateBillerNicknameUseCase {

    fun validateBillerNickname(
            billerNickname: String
    ): List<AppFailure> {

        val result = ArrayList<AppFailure>()

        // The nickname is optional: an empty value always passes, and only non-empty text is
        // checked.
        if (billerNickname.isNotEmpty() && !AsYouTypeFilterType.BILLER_NICKNAME_ON_TAP_AWAY.filterRegex.matches(billerNickname)) {
            result.add(LinkFailure())
        }

        return result
    }
}
