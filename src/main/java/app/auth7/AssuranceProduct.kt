/*
 * Pairs a LookupResult with optional OTP details, which default to null when absent.
 */
package app.auth7

import app.verification2.LookupResult

data class AssuranceProduct(
    val assuranceResult: LookupResult,
    val verification: OtpVerification? = null
) {
    data class OtpVerification(val id: String, val maskedMobile: String)
}
