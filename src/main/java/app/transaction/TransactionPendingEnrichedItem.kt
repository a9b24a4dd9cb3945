/*
 * Holds a pending enriched transaction row, adding a subtitle and an icon to the usual display
 * fields and forwarding id, amount, date, check state, selection and secondary text to the base.
 */
package app.transaction

import java.net.URI
import java.util.Calendar

/**
 * secondaryText2 is private, so callers read it only through the inherited secondaryText; currency
 * is never passed and stays null, and the date must be non-null.
 */
class TransactionPendingEnrichedItem(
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
    private val secondaryText2: String?,
    private val note: String?,
    val icon: String?,
    transactionDatePeriod: Calendar,
    isSelected: Boolean = false,
    isChecked: Boolean = false,
    val split: Boolean?,
) : BaseTransactionItem(
        itemId = id,
        amount = amount,
        transactionDatePeriod = transactionDatePeriod,
        isChecked = isChecked,
        isSelected = isSelected,
        secondaryText = secondaryText2,
    )
