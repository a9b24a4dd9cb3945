/*
 * Lists products by id; the list and each id may be null.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class IdentityAssuranceResponse(
    val products: List<Product>?
) {

    data class Product(
        val productId: String?
    )
}
