/*
 * Holds the candidate PayID details together with terms-and-conditions content, whose footer
 * carries a title, button text and a terms URL.
 */
package app.payid.model

import app.payid.PayIdType

data class CandidatePayId(
    val candidatePayIdDetails: List<CandidatePayIdDetails>,
    val termsAndConditions: TermsAndConditions
) {
    data class TermsAndConditions(
        val title: String,
        val subTitle: String,
        val conditions: List<String>,
        val footer: Footer
    ) {
        data class Footer(
            val title: String,
            val buttonText: String,
            val termsAndConditionsUrl: String
        )
    }

    /**
     * eligibleAccounts may be null as well as empty, so callers need to handle both cases.
     */
    data class CandidatePayIdDetails(
        val aliasId: String,
        val alias: Alias,
        val type: PayIdType,
        val eligibleAccounts: List<PayIdAccount>?
    ) {
        data class Alias(
            val display: String
        )
    }
}
