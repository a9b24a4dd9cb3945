/*
 * Insurance request that sets the base productType and, unlike its BeldeBex counterpart, is marked
 * for kotlinx.serialization encoding and decoding.
 */
package au.com.mivozo.marketplace.base.data.product.model

import kotlinx.serialization.Serializable

@Serializable
data class AddInsuranceProductRequest(
    override val productType: String
) : BaseAddProductRequest()
