/*
 * Holds one plain transaction row, taking the same constructor arguments as the enriched variant
 * and forwarding id, date, secondary text, selection, check state and amount to the base.
 */
package app.transaction

import java.net.URI
import java.util.Calendar

/**
 * currency is left at its null default, and transactionDatePeriod cannot be null here although the
 * base type allows it.
 */
class TransactionItem(
    id: String,
    val title: String,
    val description: String,
    amount: String,
    val contentDescription: String,
    val link: URI?,
    val recurring: Boolean?,
    val category: String?,
    val transfer: Boolean?,
    secondaryText: String?,
    private val label: String?,
    val note: String?,
    transactionDatePeriod: Calendar,
    isSelected: Boolean = false,
    isChecked: Boolean = false,
    val split: Boolean?
) : BaseTransactionItem(
        itemId = id,
        transactionDatePeriod = transactionDatePeriod,
        secondaryText = secondaryText,
        isSelected = isSelected,
        isChecked = isChecked,
        amount = amount,
    )
