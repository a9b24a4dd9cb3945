/*
 * Data class that fills in the base response's supported flag for the BeldeBex variant, with no
 * other fields.
 */
package au.com.mivozo.marketplace.base.data.product.model

data class AddBeldeBexProductResponse(
    override val supported: Boolean
) : BaseAddProductResponse()
