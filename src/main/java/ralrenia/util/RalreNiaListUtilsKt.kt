/*
 * List extensions that test transaction row lists: whether the list is a lone status row, whether
 * a date or key is already present, and how many rows are not date headers. Dates are compared by
 * `timeInMillis`. A null calendar therefore matches only rows whose date is also null.
 */
package ralrenia.util

import app.transaction.BaseTransactionItem
import app.transaction.TransactionDateItem
import app.transaction.TransactionEnrichedItem
import app.transaction.TransactionEnrichedItemHighlight
import app.transaction.TransactionItem
import app.transaction.TransactionItemHighlight
import app.transaction.TransactionPendingEnrichedItem
import app.transaction.TransactionPendingEnrichedItemHighlight
import app.transaction.TransactionPendingItem
import app.transaction.TransactionPendingItemHighlight
import app.transaction.TransactionStatusItem
import java.util.Calendar

fun List<BaseTransactionItem>.isSingleRow(): Boolean {
    // True only when the list holds exactly one item and that item is a `TransactionStatusItem`.
    // An empty list gives false.
    return any { it is TransactionStatusItem && isNotEmpty() && count() == 1 }
}

fun List<BaseTransactionItem>.containsRowOnDateOrKey(calendar: Calendar?, key: String?): Boolean {
    return any {
        if (it is TransactionDateItem) {
            // Date rows match on their period's millis, and all other rows match on `itemId`. A
            // null key matches a row whose `itemId` is null.
            it.transactionDatePeriod?.timeInMillis == calendar?.timeInMillis
        } else {
            it.itemId == key
        }
    }
}

fun List<BaseTransactionItem>.containsRowOnDate(calendar: Calendar?): Boolean {
    return any {
        // Only the listed transaction row types are checked. Any other type, such as a date row,
        // never matches.
        when (it) {
            is TransactionEnrichedItem,
            is TransactionItem,
            is TransactionItemHighlight,
            is TransactionPendingItem,
            is TransactionPendingItemHighlight,
            is TransactionEnrichedItemHighlight,
            is TransactionPendingEnrichedItem,
            is TransactionPendingEnrichedItemHighlight -> it.transactionDatePeriod?.timeInMillis == calendar?.timeInMillis
            else -> false
        }
    }
}

fun List<BaseTransactionItem>.countOtherRows(): Int {
    // For example, [date, item, item, date, status] gives 3.
    return count { it !is TransactionDateItem }
}
