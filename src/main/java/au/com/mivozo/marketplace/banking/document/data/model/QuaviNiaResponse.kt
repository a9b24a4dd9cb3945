/*
 * Describes banking preferences as one email plus a list of accounts, each carrying its
 * documentPreferenceId, paperless flag and e-statement flags.
 */
package au.com.mivozo.marketplace.banking.document.data.model

data class QuaviNiaResponse(
    val banking: Banking
) {
    data class Banking(
        val email: String,
        val accounts: List<Account>
    ) {
        data class Account(
            val documentPreferenceId: String,
            val accountNumber: String,
            val bsb: String?,
            val description: String,
            val type: String,
            val eStatementsEligible: Boolean,
            val paperless: Boolean,
            val isEstatementLocked: Boolean
        )
    }
}
