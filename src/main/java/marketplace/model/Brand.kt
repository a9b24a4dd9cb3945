/*
 * Marketplace brand data: a name, a description and its product categories.
 */
package marketplace.model

data class Brand(
    val name: String, val description: String, val categories: List<Category>,
)
