/*
 * Common id, amount as text and count for CategoryItem and VendorItem rows.
 */
package app.spending

abstract class AmountItem(
    val id: Int,
    val amount: String,
    val count: Int
)
