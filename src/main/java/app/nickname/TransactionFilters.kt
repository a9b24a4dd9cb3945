/*
 * Searches a list of transaction rows for a text query. A row of a known type is kept when any of
 * its searched fields contains the query, ignoring case, and is then wrapped with the index ranges
 * where the query occurs in those fields. Date headers left with no rows under them are removed.
 * Highlighting reuses the formatted linked-card, reference and PayID strings that matching
 * searched, so the ranges fall in the same text.
 */
package app.nickname

import app.transaction.BaseTransactionItem
import app.transaction.HighlightRange
import app.transaction.TransactionDateItem
import app.transaction.TransactionEnrichedItem
import app.transaction.TransactionEnrichedItemHighlight
import app.transaction.TransactionEnrichedItemHighlightIndexes
import app.transaction.TransactionItem
import app.transaction.TransactionItemHighlight
import app.transaction.TransactionItemHighlightIndexes
import app.transaction.TransactionPendingEnrichedItem
import app.transaction.TransactionPendingEnrichedItemHighlight
import app.transaction.TransactionPendingEnrichedItemHighlightIndexes
import app.transaction.TransactionPendingItem
import app.transaction.TransactionPendingItemHighlight
import app.transaction.TransactionPendingItemHighlightIndexes
import app.transaction.TransactionStatusItem
import app.transaction.TransactionThirdPartyItem
import app.transaction.TransactionThirdPartyItem.AccountInfo
import app.transaction.TransactionThirdPartyItemHighlightIndexes
import app.transaction.TransactionThirdPartyItemWithHighlights
import app.transactions.LoadingState
import app.ui.util.prependPrefix

/**
 * Dedupe runs after filtering, so each header is judged against the rows that survived; a header
 * whose only transaction did not match is removed.
 */
fun searchTransactions(
    transactions: List<BaseTransactionItem>,
    query: String
): List<BaseTransactionItem> =
    dedupeTransactions(filterByQuery(transactions, query))

/**
 * Each row that passes filterMatches is swapped for its highlight wrapper, with the query passed
 * again to the range finder.
 */
fun filterByQuery(
    transactions: List<BaseTransactionItem>,
    query: String
): List<BaseTransactionItem> =
    filterMatches(transactions, query).map {
        // Date headers and status rows fall to else and pass through unwrapped, keeping their
        // positions for dedupeTransactions.
        when (it) {
            is TransactionItem ->
                highlightPayeeTransaction(it, query)

            is TransactionEnrichedItem ->
                highlightBpayTransaction(it, query)

            is TransactionPendingItem ->
                highlightTransferTransaction(it, query)

            is TransactionPendingEnrichedItem ->
                highlightPaymentTransaction(it, query)

            is TransactionThirdPartyItem ->
                highlightTransaction(it, query)

            else ->
                it
        }
    }

/**
 * An empty query is contained in every string, so every row of a known type is kept, while
 * findMatchRanges returns no ranges for it.
 */
fun filterMatches(
    transactions: List<BaseTransactionItem>,
    query: CharSequence
) = transactions
    .filter {
        // Date headers are always kept here and pruned later; status rows stay unless in
        // ERROR_RETRY; any other type is dropped.
        when (it) {
            is TransactionItem ->
                matchesPayee(it, query)

            is TransactionEnrichedItem ->
                matchesBpay(it, query)

            is TransactionPendingItem ->
                matchesTransfer(it, query)

            is TransactionPendingEnrichedItem ->
                matchesPayment(it, query)

            is TransactionThirdPartyItem ->
                matchesTransaction(it, query)

            is TransactionStatusItem ->
                isNotRetryError(it)

            is TransactionDateItem ->
                true

            else ->
                false
        }
    }

private fun containsIgnoreCase(
    str: String,
    query: CharSequence
) = str.contains(query, ignoreCase = true)

private fun matchesPayee(t: TransactionItem, query: CharSequence) = with(t) {
    containsIgnoreCase(title, query) ||
        containsIgnoreCase(description, query) ||
        containsIgnoreCase(amount, query)
}

/**
 * The subtitle is searched in its formatLinkedCard form, the same string
 * highlightTransferTransaction scans, so matched and highlighted text agree.
 */
private fun matchesTransfer(t: TransactionPendingItem, query: CharSequence) = with(t) {
    containsIgnoreCase(title, query) ||
        containsIgnoreCase(description, query) ||
        containsIgnoreCase(amount, query) ||
        containsIgnoreCase(formatLinkedCard(subtitle), query)
}

private fun matchesPayment(t: TransactionPendingEnrichedItem, query: CharSequence) = with(t) {
    containsIgnoreCase(title, query) ||
        containsIgnoreCase(description, query) ||
        containsIgnoreCase(amount, query) ||
        containsIgnoreCase(formatLinkedCard(subtitle), query)
}

private fun matchesBpay(t: TransactionEnrichedItem, query: CharSequence) = with(t) {
    containsIgnoreCase(title, query) ||
        containsIgnoreCase(description, query) ||
        containsIgnoreCase(amount, query)
}

private fun matchesTransaction(t: TransactionThirdPartyItem, query: CharSequence): Boolean {
    // Copied to a local so the isNullOrEmpty check below can smart-cast it to String inside run.
    val reference = t.reference
    return t.run {
        // && binds tighter than ||, so the reference test is one alternative; a null or empty
        // reference just skips it.
        containsIgnoreCase(title, query) ||
            containsIgnoreCase(description, query) ||
            containsIgnoreCase(amount, query) ||
            containsIgnoreCase(fromOrToAccount, query) ||
            !reference.isNullOrEmpty() && containsIgnoreCase(reference, query) ||
            matchesAnyField(account, query)
    }
}

/**
 * A null account never matches, and null account fields become empty strings, which contain no
 * non-empty query.
 */
private fun matchesAnyField(account: AccountInfo?, query: CharSequence) =
    account != null &&
        with(account) {
            containsIgnoreCase(name.orEmpty(), query) ||
                containsIgnoreCase(formatReference(), query) ||
                containsIgnoreCase(formatPayId(), query) ||
                containsIgnoreCase(balance.orEmpty(), query) ||
                containsIgnoreCase(type.orEmpty(), query) ||
                containsIgnoreCase(holderName.orEmpty(), query)
        }

/**
 * Status rows in the ERROR_RETRY state are removed from results; every other status stays.
 */
private fun isNotRetryError(error: TransactionStatusItem) =
    error.transactionStatus != LoadingState.ERROR_RETRY

// Drops date headers that are directly followed by another header or a status item,
// as well as a trailing header.
fun dedupeTransactions(items: List<BaseTransactionItem>): List<BaseTransactionItem> =
    items.fold(ArrayList<BaseTransactionItem>()) { acc, transaction ->
        if (acc.isNotEmpty() && acc.last() is TransactionDateItem &&
            (transaction is TransactionDateItem || transaction is TransactionStatusItem)
        ) {
            // Trace: [D1, D2, T, D3] drops D1 when D2 arrives and D3 after the fold, leaving [D2,
            // T]; [D1, S] becomes [S].
            acc.remove(acc.last())
        }

        acc.add(transaction)
        acc
    }.also {
        // The fold never leaves two headers in a row, so at most one trailing header needs
        // removing.
        if (it.isNotEmpty() && it.last() is TransactionDateItem) {
            it.remove(it.last())
        }
    }

/**
 * Ranges cover the same three fields matchesPayee searched; a field without the query gets an
 * empty list.
 */
private fun highlightPayeeTransaction(t: TransactionItem, query: String) =
    TransactionItemHighlight(
        t,
        TransactionItemHighlightIndexes(
            findMatchRanges(t.title, query),
            findMatchRanges(t.description, query),
            findMatchRanges(t.amount, query)
        )
    )

private fun highlightTransferTransaction(t: TransactionPendingItem, query: String) =
    TransactionPendingItemHighlight(
        t,
        TransactionPendingItemHighlightIndexes(
            findMatchRanges(t.title, query),
            findMatchRanges(t.description, query),
            findMatchRanges(t.amount, query),
            findMatchRanges(
                formatLinkedCard(t.subtitle),
                query
            )
        )
    )

private fun highlightPaymentTransaction(t: TransactionPendingEnrichedItem, query: String) =
    TransactionPendingEnrichedItemHighlight(
        t,
        TransactionPendingEnrichedItemHighlightIndexes(
            findMatchRanges(t.title, query),
            findMatchRanges(t.description, query),
            findMatchRanges(t.amount, query),
            findMatchRanges(
                formatLinkedCard(t.subtitle),
                query
            )
        )
    )

private fun highlightBpayTransaction(t: TransactionEnrichedItem, query: String) =
    TransactionEnrichedItemHighlight(
        t,
        TransactionEnrichedItemHighlightIndexes(
            findMatchRanges(t.title, query),
            findMatchRanges(t.description, query),
            findMatchRanges(t.amount, query)
        )
    )

/**
 * Account ranges cover the name, formatted reference and PayID only.
 */
private fun highlightTransaction(t: TransactionThirdPartyItem, query: String): TransactionThirdPartyItemWithHighlights {
    // A null reference becomes empty text, as does each account field when account is null, so
    // those ranges come back as empty lists.
    val reference = t.reference.orEmpty()
    return TransactionThirdPartyItemWithHighlights(
        t,
        TransactionThirdPartyItemHighlightIndexes(
            findMatchRanges(t.title, query),
            findMatchRanges(t.description, query),
            findMatchRanges(t.amount, query),
            findMatchRanges(t.fromOrToAccount, query),
            findMatchRanges(reference, query),
            t.account
                ?.name
                .orEmpty()
                .let { findMatchRanges(it, query) },
            t.account
                ?.formatReference()
                .orEmpty()
                .let { findMatchRanges(it, query) },
            t.account
                ?.formatPayId()
                .orEmpty()
                .let { findMatchRanges(it, query) }
        )
    )
}

/**
 * Matching and highlighting both use this prefixed form of bsb.
 */
fun AccountInfo.formatReference() = bsb.prependPrefix("Reference: ")

fun AccountInfo.formatPayId() = accountNumber.prependPrefix("PayID: ")

fun formatLinkedCard(subtitle: String?) = subtitle.prependPrefix("Linked Card: ")

/**
 * Joins type and holder name with a colon: type "A" and holder "B" give "A: B".
 */
fun AccountInfo.formatLabel() = "$type: $holderName"

// Returns the inclusive start/end indexes of every case-insensitive occurrence of the pattern.
fun findMatchRanges(
    string: String,
    pattern: String
): List<HighlightRange> {
    val ranges = ArrayList<HighlightRange>()
    // Without this, indexOf would find the empty pattern at currentIndex every time and the loop
    // would never advance.
    if (pattern.isEmpty()) return ranges
    var currentIndex = 0

    while (currentIndex < string.length) {
        val startIndex = string.indexOf(pattern, currentIndex, ignoreCase = true)
        // End is inclusive: "Coffee" with "fee" gives start 3, end 5.
        val endIndex = (startIndex + pattern.length) - 1

        // A negative start means no further occurrence, which ends the loop.
        if (startIndex < 0) break else ranges += HighlightRange(
            startIndex,
            endIndex
        )
        // Resuming after the match keeps ranges non-overlapping: "aaaa" with "aa" gives [0,1] and
        // [2,3], not [1,2].
        currentIndex = startIndex + pattern.length
    }

    return ranges
}
