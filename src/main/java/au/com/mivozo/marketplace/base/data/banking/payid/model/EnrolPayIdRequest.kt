/*
 * Request body for enrolling a PayId alias that refers to its name and account by id, with a
 * challenge string.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

data class EnrolPayIdRequest(
    val challenge: String,
    val alias: Alias
) {
    data class Alias(
        val id: String,
        val aliasName: AliasName,
        val account: Account
    ) {
        data class AliasName(
            val id: String
        )

        data class Account(
            val id: String
        )
    }
}
