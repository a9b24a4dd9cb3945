/*
 * Nests the alias, name and account identifiers together with a one-time password into one
 * enrolment payload.
 */
package app.payid.model

data class EnrolPayId(
    val oneTimePassword: String,
    val alias: Alias
) {
    data class Alias(
        val id: String,
        val aliasName: CandidatePayIdName,
        val account: Account
    )

    data class Account(
        val id: String
    )

    data class CandidatePayIdName(
        val id: String,
    )
}
