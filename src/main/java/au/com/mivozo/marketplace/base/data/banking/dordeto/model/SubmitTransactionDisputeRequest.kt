/*
 * Serializable body for submitting a transaction dispute; questions and supporting documents may
 * be null, while transactions are required.
 */
package au.com.mivozo.marketplace.base.data.banking.dordeto.model

import kotlinx.serialization.Serializable

@Serializable
data class SubmitTransactionDisputeRequest(
    val type: String,
    val reason: String,
    val questions: List<Questions>?,
    val transactions: List<Id>,
    val supportingDocuments: List<Id>?,
) {
    /**
     * Each id serializes as an object with an id field, not as a bare string.
     */
    @Serializable
    data class Id(
        val id: String,
    )

    @Serializable
    data class Questions(
        val question: String,
        val answer: String,
    )
}
