/*
 * Result of loading document preferences; the preference (an email plus accounts) and the error
 * both default to null, so neither is required.
 */
package app.documents

import product.ProductType

data class DocumentPreferenceDetails(
    val documentPreference: DocumentPreference? = null,
    val error: DocumentError? = null,
) {
    data class DocumentPreference(
        val email: String,
        val accounts: List<Account>,
    ) {
        /**
         * Per-account settings in which bsb is the only nullable field; eligibility, paperless and
         * lock are three independent flags.
         */
        data class Account(
            val documentPreferenceId: String,
            val accountNumber: String,
            val bsb: String?,
            val description: String,
            val productType: ProductType,
            val eStatementsEligible: Boolean,
            val paperless: Boolean,
            val isEstatementLocked: Boolean,
        )
    }

    /**
     * Unlike the banking-document error, this error has no code, only a title and detail text.
     */
    data class DocumentError(
        val title: String,
        val detail: String,
    )
}
