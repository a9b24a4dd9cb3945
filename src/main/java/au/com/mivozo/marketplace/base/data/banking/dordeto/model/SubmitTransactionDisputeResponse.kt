/*
 * Serializable response to a transaction dispute submission, holding only a string id.
 */
package au.com.mivozo.marketplace.base.data.banking.dordeto.model

import kotlinx.serialization.Serializable

@Serializable
data class SubmitTransactionDisputeResponse(
    val id: String,
)
