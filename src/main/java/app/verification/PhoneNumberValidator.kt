/*
 * Checks a phone number with libphonenumber, reading a number without a country prefix as
 * Australian unless another region code is given.
 */
package app.verification

import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberValidator {
    fun isValid(phoneNumber: String, defaultCountryCode: String = "AU"): Boolean {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        // Unparseable input throws, and runCatching turns that into false.
        return runCatching {
            val parsedPhoneNumber = phoneNumberUtil.parse(phoneNumber, defaultCountryCode)
            phoneNumberUtil.isValidNumber(parsedPhoneNumber)
        }.getOrDefault(false)
    }
}
