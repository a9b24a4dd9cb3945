package app.insurance.model

/**
 * Base of the rows in the products list: each carries the brand it belongs to (id, name, icon and
 * colour). Every value defaults to zero or null, as for the default widget.
 */
open class BrandedItem(
    val brandId: Int = 0,
    val brandName: String? = null,
    val brandIconRes: Int = 0,
    val brandColorRes: Int = 0
)
