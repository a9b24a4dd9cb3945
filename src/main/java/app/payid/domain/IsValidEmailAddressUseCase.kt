/*
 * Validates an email PayID against the email regex after trimming surrounding whitespace.
 */
package app.payid.domain

import filter.AsYouTypeFilterType

class IsValidEmailAddressUseCase {

    operator fun invoke(emailAddress: String) =
        emailAddress.trim().matches(AsYouTypeFilterType.PAYID_PAYMENT_EMAIL_ADDRESS.filterRegex)
}
