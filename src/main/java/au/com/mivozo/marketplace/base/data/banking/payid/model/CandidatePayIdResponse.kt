/*
 * Models candidate PayIDs alongside the terms and conditions shown with them, with nested types
 * mirroring the response's structure.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

import com.google.gson.annotations.SerializedName
/**
 * Candidate PayId response
 */

data class CandidatePayIdResponse(
    val candidatePayId: List<CandidatePayId>,
    val termsAndConditions: TermsAndConditions
) {

    /**
     * One candidate, pairing its id with its attributes.
     */
    data class CandidatePayId(
        val id: String,
        val attributes: Attributes
    ) {
        /**
         * eligibleAccounts is nullable, so callers must handle a missing list.
         */
        data class Attributes(
            val alias: Alias,
            val type: String,
            val eligibleAccounts: List<EligibleAccount>?
        ) {
            /**
             * Gson reads the JSON key "value" into display through the annotation.
             */
            data class Alias(
                @SerializedName("value")
                val display: String
            )

            data class EligibleAccount(
                val id: String,
                val attributes: PayIdAccount
            )
        }
    }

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
}
