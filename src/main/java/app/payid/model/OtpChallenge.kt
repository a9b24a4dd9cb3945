/*
 * Carries an alias identifier, a one-time password and an optional extra string.
 */
package app.payid.model

class OtpChallenge(
    val aliasId: String,
    val oneTimePassword: String,
    val extra: String?,
)
