/*
 * Nests a single account's documentPreferenceId and paperless flag under banking, rather than a
 * list of accounts.
 */
package au.com.mivozo.marketplace.banking.document.data.model

data class PaperlessPreferenceRequest(
    val banking: Banking
){
    data class Banking(
        val account: Account
    ){
        data class Account(
            val documentPreferenceId: String,
            val paperless: Boolean
        )
    }
}
