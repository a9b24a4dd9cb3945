/*
 * Accepts a phone number only when PhoneNumberValidator approves it and it is below the length
 * limit.
 */
package app.payid.domain

import app.verification.PhoneNumberValidator

class IsValidPhoneNumberUseCase(
    private val validatePhoneNumberUseCase: PhoneNumberValidator
) {

    operator fun invoke(phoneNumber: String): Boolean {

        return validatePhoneNumberUseCase.isValid(phoneNumber) &&
            phoneNumber.length < maxLength
    }

    private companion object {
        /**
         * Exclusive bound: a 35-character number can pass, a 36-character one never does.
         */
        const val maxLength = 36
    }
}
