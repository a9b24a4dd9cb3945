/*
 * Holds one product type string, encoded by kotlinx.serialization.
 */
package au.com.mivozo.marketplace.base.data.product.model

import kotlinx.serialization.Serializable

@Serializable
data class RemoveProductRequest(
    val productType: String
)
