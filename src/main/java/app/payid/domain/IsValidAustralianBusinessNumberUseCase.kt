/*
 * Checks an ABN or ACN against the ABN regex after removing every space, so "12 345" is tested as
 * "12345".
 */
package app.payid.domain

import filter.AsYouTypeFilterType

class IsValidAustralianBusinessNumberUseCase {

    operator fun invoke(abn: String): Boolean {

        val abnNoSpaces = abn.replace(" ", "")

        return abnNoSpaces.matches(AsYouTypeFilterType.PAYID_PAYMENT_ABN.filterRegex)
    }
}
