/*
 * Data class that fills in the base request's productType for the BeldeBex variant; as a data
 * class it gets value equality and copy.
 */
package au.com.mivozo.marketplace.base.data.product.model

data class AddBeldeBexProductRequest(
    override val productType: String
) : BaseAddProductRequest()
