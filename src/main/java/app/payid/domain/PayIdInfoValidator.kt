/*
 * Routes a PayID string to the validator for its type, so one call checks phone, email, ABN/ACN or
 * organisation ID input and returns that validator's Boolean.
 */
package app.payid.domain

import app.payid.PayIdType

class PayIdInfoValidator(
    private val isValidPhoneNumberUseCase: IsValidPhoneNumberUseCase,
    private val isValidAustralianBusinessNumberUseCase: IsValidAustralianBusinessNumberUseCase,
    private val isValidOrganisationIdUseCase: IsValidOrganisationIdUseCase,
    private val isValidEmailAddressUseCase: IsValidEmailAddressUseCase
) {

    /**
     * The when has no else branch, so as an expression it must cover every PayIdType and a new
     * type fails to compile until a branch is added.
     */
    fun validate(payIdInfo: String, payIdType: PayIdType) = when (payIdType) {
        PayIdType.PHONE -> isValidPhoneNumberUseCase(payIdInfo)
        PayIdType.EMAIL -> isValidEmailAddressUseCase(payIdInfo)
        PayIdType.ABNACN -> isValidAustralianBusinessNumberUseCase(payIdInfo)
        PayIdType.ORGANISATIONID -> isValidOrganisationIdUseCase(payIdInfo)
    }
}
