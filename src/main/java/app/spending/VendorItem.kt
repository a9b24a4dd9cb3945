/*
 * Vendor row: AmountItem's id, amount and count, plus a name.
 */
package app.spending

class VendorItem(
    id: Int,
    val name: String,
    amount: String,
    count: Int
): AmountItem(id, amount, count)
