/*
 * Plain request that sets only the productType the base request declares, without serialization
 * annotations.
 */
package au.com.mivozo.marketplace.base.data.product.model

data class AddProductRequest(
    override val productType: String
) : BaseAddProductRequest()
