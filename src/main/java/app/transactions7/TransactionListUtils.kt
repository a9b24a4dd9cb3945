/*
 * Filters, groups and tracks selection on the mixed list of date headers, transaction rows and
 * status rows. filterTransactions keeps recent rows that match a secondary text, and
 * filterPendingItems then drops date headers for which containsRowOnDate finds no row. Selection
 * lives in two places. One is the isChecked and isSelected flags on the item objects, changed in
 * place by updateSelection, selectByDescriptions and setSelectedById. The other is a separate
 * selected list that syncSelection edits and groupSelectedTransactions reorders under date
 * headers. toMutableList copies references only, so flag changes also show up in the caller's
 * items.
 */
package app.transactions7

import app.card.CardSettingType
import app.card.CardSettings
import app.card.mapper.CardMapper.orNotAvailable
import app.card.mapper.CardReplacementDeliveryMapper.toCardContact
import app.card.mapper.CardReplacementDeliveryMapper.toSupportNumbers
import app.card3.LinkedCard
import app.dispute.LostAndStolenPresentationItems
import app.support.CardReplacementMessage2
import app.support.CardReplacementSupportNumbers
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
import au.com.mivozo.marketplace.common.application.ResourceHelper
import ralrenia.util.containsRowOnDate
import ralrenia.util.containsRowOnDateOrKey
import util.sort.Comparators
import java.util.Calendar
import java.util.concurrent.TimeUnit

fun filterTransactions(
  transactionList: List<BaseTransactionItem>,
  searchText: String?,
  secondaryText: String?
): List<BaseTransactionItem> {
  val filteredList = mutableListOf<BaseTransactionItem>()
  // Any item type not matched by a branch below is left out of the result.
  for (item in transactionList.toMutableList()) {
    when {
      item is TransactionDateItem -> {
        // isWithinRecentDays returns null for a missing date, and comparing with true excludes
        // such headers and rows.
        if (isWithinRecentDays(item.transactionDatePeriod) == true) {
          filteredList.add(item)
        }
      }

      item is TransactionEnrichedItem ||
          item is TransactionItem ||
          item is TransactionItemHighlight ||
          item is TransactionPendingItem ||
          item is TransactionPendingItemHighlight ||
          item is TransactionEnrichedItemHighlight ||
          item is TransactionPendingEnrichedItem ||
          item is TransactionPendingEnrichedItemHighlight -> {
        val calendar = item.transactionDatePeriod
        if (isWithinRecentDays(calendar) == true && item.secondaryText == secondaryText) {
          // The row whose itemId equals searchText is left out; a null searchText matches only a
          // null itemId.
          if (!searchText.equals(item.itemId)) {
            filteredList.add(item)
          }
        }
      }

      // Status rows bypass the date and text checks and are always kept.
      item is TransactionStatusItem -> {
        filteredList.add(item)
      }
    }
  }

  // Date headers were kept on date alone, so this second pass removes those left without rows.
  return filterPendingItems(filteredList)
}

/**
 * Counts whole days from the given date, taken at the current time of day, up to now. A date 118
 * days back gives 118 and true, while 119 days back gives false. A future date gives a negative
 * count and true.
 */
private fun isWithinRecentDays(calendar: Calendar?): Boolean? {
  return calendar?.run {
    val transactionDay = Calendar.getInstance() // Current time of day, moved to the given date below
    val recentDays = 119 // Number of recent days

    // Copy the given calendar's year, month, and day
    transactionDay.set(Calendar.YEAR, get(Calendar.YEAR))
    transactionDay.set(Calendar.MONTH, get(Calendar.MONTH))
    transactionDay.set(Calendar.DAY_OF_MONTH, get(Calendar.DAY_OF_MONTH))

    val diffInMillis = Calendar.getInstance().timeInMillis - transactionDay.timeInMillis
    val daysDifference = TimeUnit.MILLISECONDS.toDays(diffInMillis)

    daysDifference < recentDays
  }
}

fun isLoading(transactionList: List<BaseTransactionItem>): Boolean {
  // Only the first element is checked. The list counts as loading when that element is a status
  // row whose transactionStatus name is LOADING, and an empty list is never loading.
  return if (transactionList.isNotEmpty() && transactionList.first() is TransactionStatusItem) {
    (transactionList.first() as TransactionStatusItem).transactionStatus.name == "LOADING"
  } else false
}

fun buildCardSettings(
  cardSettings: CardSettings,
  stringResolver: ResourceHelper,
  transactionId: String?,
  accountId:String?,
  transactionDate: Calendar?,
  linkedCard: LinkedCard?
): LostAndStolenPresentationItems {
  // Only unlocked and locked details carry otherCardSettings. Any other kind leaves every output
  // at its default, which is disabled with an empty title.
  val settings =
    when (cardSettings.settingsDetails) {
      is CardSettings.UnlockedDetails -> cardSettings.settingsDetails.otherCardSettings
      is CardSettings.LockedDetails -> cardSettings.settingsDetails.otherCardSettings
      else -> null
    }

  var cardReplacementSupportNumbers: CardReplacementSupportNumbers? = null
  var cardReplacementMessage: CardReplacementMessage2? = null
  var isEnabled = false
  var screenTitle: String? = null

  // If more than one entry has the lost/stolen type, the last one wins, because each match
  // overwrites all four values.
  settings?.forEach {
    if (it.settingType == CardSettingType.REPORT_CARD_LOST_STOLEN) {
      cardReplacementSupportNumbers =
        toSupportNumbers(
          it.supportNumbers
        )
      cardReplacementMessage =
        toCardContact(
          it.cardReplacementErrorMessage
        )
      screenTitle = orNotAvailable(it.nextScreenTitle, stringResolver)
      isEnabled = it.enabled
    }
  }

  return LostAndStolenPresentationItems(
    cardId = cardSettings.cardDetails.id,
    cardAddress = cardSettings.cardDetails.cardAddress,
    screenTitle = screenTitle ?: "",
    transactionId = transactionId,
    accountId = accountId,
    transactionDate = transactionDate,
    linkedCard = linkedCard,
    cardReplacementSupportNumbers = cardReplacementSupportNumbers,
    cardReplacementMessage = cardReplacementMessage,
    isEnabled = isEnabled,
  )

}

fun updateSelection(
  transactionList: List<BaseTransactionItem>,
  isChecked: Boolean
): List<BaseTransactionItem> {
  // Only items not yet selected take the new isChecked value; selected ones keep theirs.
  val mList = transactionList.toMutableList()
  mList.forEach {
    if (!it.isSelected) {
      it.isChecked = isChecked
    }
  }
  return mList
}

fun selectByDescriptions(
  transactionList: List<BaseTransactionItem>,
  selectedTransactionList: List<BaseTransactionItem>
): List<BaseTransactionItem> {
  val mList = transactionList.toMutableList()
  // Ids come only from transaction rows of the selected list; date headers and status rows there
  // are ignored.
  val selectedIds = mutableListOf<String>()

  selectedTransactionList.forEach { item ->
    when (item) {
      is TransactionEnrichedItem,
      is TransactionItem,
      is TransactionItemHighlight,
      is TransactionPendingItem,
      is TransactionPendingItemHighlight,
      is TransactionEnrichedItemHighlight,
      is TransactionPendingEnrichedItem,
      is TransactionPendingEnrichedItemHighlight -> {
        selectedIds.add((item).itemId)
      }
    }
  }

  // For each id only the first row with that itemId is marked. Rows are never unmarked here, so
  // earlier selections remain.
  selectedIds.forEach { selectedId ->
    val matchingItem = mList.find { item ->
      when (item) {
        is TransactionEnrichedItem,
        is TransactionItem,
        is TransactionItemHighlight,
        is TransactionPendingItem,
        is TransactionPendingItemHighlight,
        is TransactionEnrichedItemHighlight,
        is TransactionPendingEnrichedItem,
        is TransactionPendingEnrichedItemHighlight -> {
          selectedId == item.itemId
        }
        else -> false
      }
    }

    when (matchingItem) {
      is TransactionEnrichedItem,
      is TransactionItem,
      is TransactionItemHighlight,
      is TransactionPendingItem,
      is TransactionPendingItemHighlight,
      is TransactionEnrichedItemHighlight,
      is TransactionPendingEnrichedItem,
      is TransactionPendingEnrichedItemHighlight -> {
        matchingItem.isSelected = true
      }
      else -> { }
    }
  }

  return mList
}

/**
 * Mutates the given list: date headers and every row placed under one are removed from it. Rows
 * whose date matches no header stay in it and are left out of the result, as are headers without
 * rows.
 */
fun groupSelectedTransactions(selectedTransactionList: MutableList<BaseTransactionItem>): List<BaseTransactionItem> {
  val selectedItems = selectedTransactionList
  val iterator = selectedItems.iterator()

  val transactionDateItems = mutableListOf<TransactionDateItem>()
  val selectedListTemp = mutableListOf<BaseTransactionItem>()

  while (iterator.hasNext()) {
    val item = iterator.next()
    if (item is TransactionDateItem) {
      transactionDateItems.add(item)
      iterator.remove() // Remove the item from selectedItems
    }
  }

  // o2 is passed before o1, reversing the order Comparators.compare gives for the millis values.
  val sortedTransactionDateItems = transactionDateItems.sortedWith { o1, o2 ->
    Comparators.compare(o2.transactionDatePeriod?.timeInMillis, o1.transactionDatePeriod?.timeInMillis)
  }

  // A header is used only when the remaining list reports a row on its date. Rows already moved
  // under an earlier header no longer count.
  sortedTransactionDateItems.forEach { transactionDateItem ->
    val rowOnDate = selectedItems.isNotEmpty() && selectedItems.containsRowOnDate(transactionDateItem.transactionDatePeriod)

    if (rowOnDate) {
      // Prevents a second header for the same date when the input held duplicate headers.
      if (!selectedListTemp.containsRowOnDateOrKey(transactionDateItem.transactionDatePeriod, null)) {
        selectedListTemp.add(transactionDateItem)
      }

      if (selectedItems.isNotEmpty()) {
        val selectedIterator = selectedItems.iterator()
        while (selectedIterator.hasNext()) {
          val selectedItem = selectedIterator.next()
          // Rows are matched by Calendar equality with the header's period, which compares the
          // exact instant and calendar settings, not just the day.
          if (transactionDateItem.transactionDatePeriod == selectedItem.transactionDatePeriod) {
            selectedListTemp.add(selectedItem)
            selectedIterator.remove()
          }
        }
      }
    }
  }

  return selectedListTemp
}

fun syncSelection(
  searchText: String?,
  dateTime: Calendar?,
  selectedTransactionList: MutableList<BaseTransactionItem>,
  transactionList: List<BaseTransactionItem>,
  isChecked: Boolean
): List<BaseTransactionItem> {
  val selectedItems = selectedTransactionList

  // Adds or removes one date header and one transaction row in the selected list, mutating and
  // returning that same list.
  if (isChecked) {
    transactionList.forEach { transaction ->
      when (transaction) {
        is TransactionDateItem -> {
          // Headers match dateTime by exact millisecond, and they also match when both are null.
          if (transaction.transactionDatePeriod?.timeInMillis == dateTime?.timeInMillis) {
            // containsRowOnDateOrKey is asked with the date alone here and with the key alone
            // below, so an entry already present is not added twice.
            if (!selectedTransactionList.containsRowOnDateOrKey(transaction.transactionDatePeriod, null)) {
              selectedItems.add(transaction)
            }
          }
        }

        is TransactionEnrichedItem,
        is TransactionItem,
        is TransactionItemHighlight,
        is TransactionPendingItem,
        is TransactionPendingItemHighlight,
        is TransactionEnrichedItemHighlight,
        is TransactionPendingEnrichedItem,
        is TransactionPendingEnrichedItemHighlight -> {
          if (transaction.itemId == searchText) {
            if (!selectedTransactionList.containsRowOnDateOrKey(null, transaction.itemId)) {
              selectedItems.add(transaction)
            }
          }
        }

        else -> { }
      }
    }
  } else {
    // Removal goes through the iterator so entries can be dropped while the list is being walked.
    val iterator = selectedItems.iterator()
    while (iterator.hasNext()) {
      val transaction = iterator.next()
      when (transaction) {
        is TransactionDateItem -> {
          if (transaction.transactionDatePeriod?.timeInMillis == dateTime?.timeInMillis) {
            iterator.remove()
          }
        }

        is TransactionEnrichedItem,
        is TransactionItem,
        is TransactionItemHighlight,
        is TransactionPendingItem,
        is TransactionPendingItemHighlight,
        is TransactionEnrichedItemHighlight,
        is TransactionPendingEnrichedItem,
        is TransactionPendingEnrichedItemHighlight -> {
          if (searchText == transaction.itemId) {
            iterator.remove()
          }
        }

        else -> { }
      }
    }
  }

  return selectedItems
}

/**
 * Only the first item with a matching itemId is changed, even if duplicates exist; a miss leaves
 * every item untouched.
 */
fun setSelectedById(searchText: String?, transactionList: List<BaseTransactionItem>, isChecked: Boolean): List<BaseTransactionItem> {
  val mList = transactionList.toMutableList()
  for (item in mList) {
    if (item.itemId == searchText) {
      item.isSelected = isChecked
      break
    }
  }
  return mList
}

/**
 * Date headers are kept only when containsRowOnDate finds a row for their date in the whole input
 * list. Transaction and status rows always pass, and other types are dropped.
 */
fun filterPendingItems(transactionList: List<BaseTransactionItem>): List<BaseTransactionItem> {
  val list = mutableListOf<BaseTransactionItem>()

  transactionList.forEach {
    when (it) {
      is TransactionDateItem -> {
        val rowOnDate = transactionList.containsRowOnDate(it.transactionDatePeriod)

        if (rowOnDate)
          list.add(it)
      }

      is TransactionEnrichedItem,
      is TransactionItem,
      is TransactionItemHighlight,
      is TransactionPendingItem,
      is TransactionPendingItemHighlight,
      is TransactionEnrichedItemHighlight,
      is TransactionPendingEnrichedItem,
      is TransactionPendingEnrichedItemHighlight,
      is TransactionStatusItem -> list.add(it)
      else -> { }
    }
  }

  return list
}
