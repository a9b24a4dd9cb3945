/*
 * A category row that adds a string-resource label, a sortOrder and its TransactionCategory to
 * AmountItem's id, amount and count.
 */
package app.spending

import androidx.annotation.StringRes
import app.transactions6.TransactionCategory

class CategoryItem(
    id: Int,
    @StringRes val labelResId: Int,
    amount: String,
    count: Int,
    val sortOrder: Int,
    val category: TransactionCategory
): AmountItem(id, amount, count)
