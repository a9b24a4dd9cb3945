/*
 * Turns a list of transaction rows into the payload for a dispute submission.
 * collectTransactionIds pulls the itemId of every row whose type is one of the listed transaction
 * or status kinds. createRequest wraps those ids, in their order, into a SubmitTransactionDispute
 * together with the dispute type and reason.
 */
package app.transactions7

import dispute.SubmitTransactionDispute
import app.transaction.BaseTransactionItem
import app.transaction.TransactionEnrichedItem
import app.transaction.TransactionEnrichedItemHighlight
import app.transaction.TransactionItem
import app.transaction.TransactionItemHighlight
import app.transaction.TransactionPendingEnrichedItem
import app.transaction.TransactionPendingEnrichedItemHighlight
import app.transaction.TransactionPendingItem
import app.transaction.TransactionPendingItemHighlight
import app.transaction.TransactionStatusItem

fun collectTransactionIds(transactionItems: ArrayList<BaseTransactionItem>?): List<String> {
  val idList = mutableListOf<String>()

  // A null list yields an empty result. Date headers and any other unlisted row types add nothing,
  // while status rows do contribute their itemId.
  transactionItems?.forEach { item ->
    when (item) {
      is TransactionEnrichedItem,
      is TransactionItem,
      is TransactionItemHighlight,
      is TransactionPendingItem,
      is TransactionPendingItemHighlight,
      is TransactionEnrichedItemHighlight,
      is TransactionPendingEnrichedItem,
      is TransactionPendingEnrichedItemHighlight,
      is TransactionStatusItem -> {
        idList.add(item.itemId)
      }
      else -> { /* ignore other types */ }
    }
  }

  return idList.toList()
}

fun createRequest(type: String, reason: String, transactionIdList: List<String>): SubmitTransactionDispute {
  // The third and fifth constructor arguments are always passed as null here.
  return SubmitTransactionDispute(
    type, reason, null, toRequestItems(transactionIdList), null
  )
}

private fun toRequestItems(transactionIdList: List<String>): List<SubmitTransactionDispute.TransactionId> {
  return transactionIdList.map { SubmitTransactionDispute.TransactionId(it) }
}
