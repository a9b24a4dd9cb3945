/*
 * Plain response that sets only the supported flag the base response declares, without
 * serialization annotations.
 */
package au.com.mivozo.marketplace.base.data.product.model

data class AddProductResponse(
    override val supported: Boolean
) : BaseAddProductResponse()
