/*
 * Holds one enriched transaction row: display fields such as title, link, category and split flags
 * live on the subclass, while id, amount, date, selection, check state and secondary text are
 * forwarded to the base.
 */
package app.transaction

import java.net.URI
import java.util.Calendar

/**
 * currency is never forwarded, so it stays null, and the date must be non-null here even though
 * the base field accepts null.
 */
class TransactionEnrichedItem(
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
    val split: Boolean?,
) : BaseTransactionItem(
        itemId = id,
        amount = amount,
        transactionDatePeriod = transactionDatePeriod,
        isSelected = isSelected,
        isChecked = isChecked,
        secondaryText = secondaryText,
    )
