/*
 * Common base for every transaction row type: each field has a default so subclasses pass only
 * what they hold, and only isSelected and isChecked can change after construction.
 */
package app.transaction

import java.io.Serializable
import java.util.Calendar

open class BaseTransactionItem(
    val itemId: String = "",
    val transactionDatePeriod: Calendar? = null,
    val secondaryText: String? = null,
    var isSelected: Boolean = false,
    var isChecked: Boolean = false,
    val amount: String = "",
    val currency: String? = null,
) : Serializable
