/*
 * Builds a date header row that forwards just amount, date and selection to the base, so its
 * itemId stays empty, isChecked false and secondaryText and currency null.
 */
package app.transaction

import java.util.Calendar

class TransactionDateItem(
    val title: String?,
    amount: String,
    val contentDescription: String,
    val isExpanded: Boolean,
    transactionDate: Calendar,
    isSelected: Boolean = false,
) : BaseTransactionItem(
        amount = amount,
        transactionDatePeriod = transactionDate,
        isSelected = isSelected,
    )
