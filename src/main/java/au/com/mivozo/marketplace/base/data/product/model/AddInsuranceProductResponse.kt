/*
 * Insurance response that sets the base supported flag and is annotated for kotlinx.serialization
 * encoding and decoding.
 */
package au.com.mivozo.marketplace.base.data.product.model

import kotlinx.serialization.Serializable

@Serializable
data class AddInsuranceProductResponse(
    override val supported: Boolean
) : BaseAddProductResponse()
