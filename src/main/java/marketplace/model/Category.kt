/*
 * A named group of products, tagged with a product category type.
 */
package marketplace.model

import category.ProductCategory

data class Category(
    val name: String,
    val type: ProductCategory,
    val products: List<Product>,
)
