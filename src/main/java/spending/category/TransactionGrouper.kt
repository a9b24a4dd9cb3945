/*
 * Turns transaction records into one flat display list, where each run of items sharing a
 * formatted date string follows a header carrying that string. Records are sorted newest first and
 * mapped to spending items. Each item is titled by vendor or by category, depending on which entry
 * point is called. The items are then grouped by formatted date and flattened back into a single
 * list.
 */
package spending.category

import app.datetime.parseDateTimeInZone
import app.datetime.DateFormatHelper
import formatting.DatePattern
import app.spending.ComposeStabilityBase
import app.spending.TransactionHeaderItem
import app.spending.TransactionSpendingItem
import app.budget.TransactionRecord

/*
 * Shared utility for grouping transaction records, newest first, by their formatted date
 * and placing a header item before each group for display in lists.
 */

internal fun groupByMonthWithDescriptions(transactions: List<TransactionRecord>): List<ComposeStabilityBase> {
    // Titles each item with the record's vendor name.
    return groupTransactionsByMonth(transactions, useDescriptionAsTitle = true)
}

/**
 * Titles each item with the record's category name.
 */
internal fun groupByMonth(transactions: List<TransactionRecord>): List<ComposeStabilityBase> {
    return groupTransactionsByMonth(transactions, useDescriptionAsTitle = false)
}

private fun groupTransactionsByMonth(
    transactions: List<TransactionRecord>,
    useDescriptionAsTitle: Boolean,
): List<ComposeStabilityBase> {
    val groupedItems = mutableListOf<ComposeStabilityBase>()

    // Sorting descending here sets the header order, because groupBy below keeps its keys in the
    // order they first appear.
    val sortedTransactions = transactions.sortedWith { o1, o2 ->
        compareValues(o2.dateTime, o1.dateTime)
    }

    // Convert to TransactionSpendingItem
    val transactionItems = sortedTransactions.map { transaction ->
        val title = if (useDescriptionAsTitle) {
            transaction.vendorName
        } else {
            transaction.categoryName
        }
        val date = transaction.dateTime.parseDateTimeInZone().toLocalDate()
        TransactionSpendingItem(
            dateTime = date,
            amount = transaction.totalCredit.amount.abs(),
            currency = transaction.totalCredit.currency,
            transactionName = title,
        )
    }

    // Keys are formatted date strings, so records whose dates format the same share one header;
    // for example, two records on one day give one header followed by both items.
    val groupedByMonth = transactionItems.groupBy { item ->
        DateFormatHelper.formatDate(
            item.dateTime,
            DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH_WITH_DAY,
        )
    }

    groupedByMonth.forEach { (monthYear, monthTransactions) ->
        groupedItems.add(TransactionHeaderItem(monthYear))
        groupedItems.addAll(monthTransactions)
    }

    return groupedItems
}
