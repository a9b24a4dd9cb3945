/*
 * Holds an alias id, a one-time password and a plain-string status.
 */
package app.payid.model

class PayIdOtpVerification(
    val aliasId: String,
    val oneTimePassword: String,
    val status: String
)
