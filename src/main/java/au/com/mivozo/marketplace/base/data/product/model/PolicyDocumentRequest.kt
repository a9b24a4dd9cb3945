/*
 * Pairs a document title with an email address for kotlinx.serialization.
 */
package au.com.mivozo.marketplace.base.data.product.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The title is encoded and decoded under the key documentType.
 */
@Serializable
data class PolicyDocumentRequest(
    @SerialName("documentType")
    val title: String,
    val emailAddress: String
)
