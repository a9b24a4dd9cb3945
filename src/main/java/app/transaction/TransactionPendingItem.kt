/*
 * Holds a pending transaction row, which differs from the plain row by its subtitle, and forwards
 * id, amount, date, check state, selection and secondary text to the base.
 */
package app.transaction

import java.net.URI
import java.util.Calendar

/**
 * currency is never passed, so it stays null, and transactionDatePeriod is required here even
 * though the base field is nullable.
 */
class TransactionPendingItem(
    id: String,
    val title: String,
    val description: String,
    amount: String,
    val subtitle: String?,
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
        amount = amount,
        transactionDatePeriod = transactionDatePeriod,
        isChecked = isChecked,
        isSelected = isSelected,
        secondaryText = secondaryText,
    )
