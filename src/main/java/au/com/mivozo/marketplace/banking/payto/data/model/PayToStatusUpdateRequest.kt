/*
 * Serializable body carrying the link id, optional payee name and amendment flag.
 */
package au.com.mivozo.marketplace.banking.payto.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PayToStatusUpdateRequest(
    val linkId: String,
    val payeeName: String?,
    val isAmendment: Boolean,
)
