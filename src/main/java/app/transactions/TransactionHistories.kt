/*
 * Turns a transaction history into the rows of a transaction feed. groupByDate merges pending and
 * posted transactions into date sections ordered newest first, and mergeTransactionHistory folds
 * later pages into the sections already held. buildEntries flattens the sections into a header row
 * per day followed by one display item per transaction, choosing the item type from pending state,
 * display style and itemised description. The newest-first order of sections and of the items
 * inside them is kept by every step, and findBalanceFrom relies on it to pick each day's closing
 * balance. Screen-reader text is built for each row from its amount, type, card and carbon
 * estimate, and withStatusEntry puts one loading-status row at the end of a built list.
 */
package app.transactions

import app.contact.ReportReason
import app.datetime.CalendarUtils
import app.display.FeedMode
import app.transaction.BaseTransactionItem
import app.transaction.TransactionDateItem
import app.transaction.TransactionItem
import app.transaction.TransactionPendingEnrichedItem
import app.transaction.TransactionPendingItem
import app.transaction.TransactionEnrichedItem
import app.transaction.TransactionStatusItem
import app.transaction.TransactionThirdPartyItem
import app.transactions3.AmountType
import app.transactions3.DateSection
import app.transactions3.Transaction
import app.transactions3.TransactionHistory
import app.transactions3.TransactionHistorySection
import app.ui.util.describeAccountNumber
import app.ui.util.expandAud
import app.ui.util.removeTildes
import app.ui.util.spaceOutAcronym
import app.ui.util.spaceOutDigits
import app.util.MoneyFormat
import formatting.DatePattern
import java.math.BigDecimal
import java.util.Calendar

/**
 * Works on a copy, so the caller's list is never changed. Only a trailing TransactionStatusItem is
 * replaced, so [row, oldStatus] with a new non-NONE state gives [row, newStatus]. With NONE the
 * copy comes back unchanged, and an old status row stays in place.
 */
fun withStatusEntry(
    transactionStatus: LoadingState,
    domainTransactionHistory: List<BaseTransactionItem>
): List<BaseTransactionItem> {

    val newList = domainTransactionHistory.toMutableList()
    val statusEntry = createStatusEntry(transactionStatus)

    if( statusEntry != null){
        if (newList.isNotEmpty() && newList.last() is TransactionStatusItem) {
            newList.removeAt(newList.lastIndex)
        }
        newList.add(statusEntry)
    }

    return newList
}

/**
 * NONE is the only state that yields no status row; every other state gets one.
 */
private fun createStatusEntry(transactionStatus: LoadingState): TransactionStatusItem? {
    return when (transactionStatus) {
        LoadingState.NONE -> null
        else -> TransactionStatusItem(transactionStatus)
    }
}

/**
 * The labels depend on the year of now, so tests can pass a fixed Calendar to get stable titles.
 */
fun groupByDate(
    transactionHistory: TransactionHistory,
    now: Calendar = Calendar.getInstance()
): TransactionHistorySection {

    // The year is left out only for dates in the same year as reference. This keeps labels for the
    // same day and month in different years apart, so each label stands for one calendar day.
    fun formatDateLabel(date: Calendar, reference: Calendar): String =
        with(CalendarUtils) {
            if (date.isSameYear(reference)) {
                date.formatCalendar(DatePattern.DAY_MONTH_PATTERN)
            } else {
                date.formatCalendar(DatePattern.DAY_MONTH_YEAR_PATTERN)
            }
        }

    val feedList = mutableListOf<DateSection>()
    // This placeholder is never added to feedList; items only reach the result through sections
    // created when the label changes.
    var currentSection = DateSection("", Calendar.getInstance())

    // Pending and posted transactions are merged and sorted newest first. The sort is stable, so
    // items with equal timestamps keep the pending-before-posted order of the concatenation.
    val combined = (transactionHistory.pendingTransactions + transactionHistory.postedTransactions)
        .sortedWith { a, b -> compareValues(b.dateAndTime.timeInMillis, a.dateAndTime.timeInMillis) }

    combined.forEach { transaction ->
        val label = formatDateLabel(transaction.dateAndTime, now)
        // Because the list is sorted, all of one day's transactions are consecutive, so a new
        // label always starts a new section. That section takes the timestamp of its newest
        // transaction.
        if (label != currentSection.title) {
            currentSection = DateSection(label, transaction.dateAndTime)
            feedList.add(currentSection)
        }
        // Items are sorted into buckets by their own isPending flag, not by the list they came
        // from.
        if (transaction.isPending) {
            currentSection.pendingItems.add(transaction)
        } else {
            currentSection.postedItems.add(transaction)
        }
    }

    return TransactionHistorySection(
        dateSection = feedList.toList(),
        canLoadMore = transactionHistory.canLoadMore,
        minimumItemsMet = transactionHistory.minimumItemsMet
    )
}


/**
 * Changes transactionHistoryData in place and matches sections by title alone. Incoming sections
 * with no match are inserted as they are, so their item lists become part of the held data and are
 * changed by later merges.
 */
fun mergeTransactionHistory(
    transactionHistoryData: MutableList<DateSection>,
    transactionList: List<DateSection>,
    tab: FilterType
): List<DateSection> {
    transactionList.forEach { incomingSection ->
        val existingSection = transactionHistoryData.find { existing ->
            existing.title == incomingSection.title
        }
        if (existingSection != null) {
            // Each insert keeps the target list newest first, provided it already was.
            incomingSection.pendingItems.forEach { addTransactionSorted(existingSection.pendingItems, it) }
            incomingSection.postedItems.forEach { addTransactionSorted(existingSection.postedItems, it) }
        } else {
            addSectionSorted(transactionHistoryData, incomingSection)
        }
    }
    // For the pending tab a new list of sections holding only pending items is returned. Otherwise
    // the merged input list itself is returned, and sections may then have empty item lists.
    if (tab == FilterType.PENDING) {
        val pendingItemsList = mutableListOf<DateSection>()
        transactionHistoryData.forEach { section ->
            pendingItemsList.add(DateSection(section.title, section.dateAndTime, section.pendingItems))
        }
        return pendingItemsList
    }
    return transactionHistoryData
}

// Appends the section and re-sorts newest first only when it broke the existing order.
private fun addSectionSorted(list: MutableList<DateSection>, item: DateSection) {
    list.add(item)
    // Only the new tail is compared with the old last element. If the list was newest first
    // before, a section no newer than that element leaves the order intact, so the full sort runs
    // only when needed. Example: times [300, 200] plus 250 gives 200 < 250 and a sort to [300,
    // 250, 200]; plus 100 is simply appended.
    if (
        list.size >= 2 &&
        list[list.lastIndex - 1].dateAndTime.timeInMillis < item.dateAndTime.timeInMillis &&
        list.size > 1
    ) {
        list.sortWith { sectionA, sectionB ->
            compareValues(sectionB.dateAndTime.timeInMillis, sectionA.dateAndTime.timeInMillis)
        }
    }
}

// Appends the transaction and re-sorts newest first only when it broke the existing order.
private fun addTransactionSorted(list: MutableList<Transaction>, item: Transaction) {
    list.add(item)
    // Uses the same tail check as the section version. An item with a timestamp equal to the last
    // one counts as in order and stays after it.
    if (
        list.size >= 2 &&
        list[list.lastIndex - 1].dateAndTime.timeInMillis < item.dateAndTime.timeInMillis &&
        list.size > 1
    ) {
        list.sortWith { a, b ->
            compareValues(b.dateAndTime.timeInMillis, a.dateAndTime.timeInMillis)
        }
    }
}

/**
 * Adds every section's pending and posted counts to the starting count. Example: count 10 with
 * sections of (2 pending, 3 posted) and (0, 4) gives 10 + 5 + 4 = 19.
 */
fun countItems(
    transactionHistorySection: TransactionHistorySection,
    count: Int
): Int = transactionHistorySection.dateSection.fold(count) { total, section ->
    total + section.pendingItems.size + section.postedItems.size
}

/**
 * flagEnabled works in two directions: the details flag needs it to be true, while matchesFilter
 * receives it as excluded and can only match when it is false.
 */
fun buildEntries(
    transactionHistoryData: List<DateSection>,
    showBalances: Boolean,
    showCarbonFootprint: Boolean,
    isSelected: Boolean,
    expectedMerchantGuid: String,
    reason: ReportReason?,
    label: String,
    cardValue: String,
    flagEnabled: Boolean
): List<BaseTransactionItem> {
    return buildList {
        transactionHistoryData.forEachIndexed { index, section ->
            val balance = if (showBalances) findBalanceFrom(transactionHistoryData, index) else null
            addAll(buildSectionEntries(section, balance, showCarbonFootprint, isSelected, label, cardValue, expectedMerchantGuid, reason, flagEnabled))
        }
    }
}

// First running balance of the posted items from this section onwards.
private fun findBalanceFrom(sections: List<DateSection>, startIndex: Int): BigDecimal? {
    // Only this section's first posted item is checked for the zero-balance case; later sections
    // are not.
    if (hasZeroBalanceStart(sections[startIndex].postedItems)) return null
    // Sections are newest first, so the search moves to older days. Example: A with no posted
    // balance and then B with posted balances 500 and 400 gives 500 for both A and B.
    return sections.subList(startIndex, sections.size).firstNotNullOfOrNull { section ->
        section.postedItems.firstOrNull { it.runningBalance != null }?.runningBalance
    }
}

private fun buildSectionEntries(
    section: DateSection,
    accountBalance: BigDecimal?,
    showCarbonFootprint: Boolean,
    isSelected: Boolean,
    label: String,
    cardValue: String,
    expectedMerchantGuid: String,
    reason: ReportReason?,
    flagEnabled: Boolean
): List<BaseTransactionItem> {
    // Pending items come before posted items within a section, and each keeps the newest-first
    // order of its list.
    val entries = (section.pendingItems + section.postedItems).mapNotNull { tx ->
        val parts = tx.description.lines()
        val title = parts.first()
        val description = parts.drop(1).joinToString("\n")
        val amount = formatSignedAmount(tx.amount, tx.type)
        val split = tx.itemisedDescription

        // Branch order matters: pending state wins over display style, which wins over the
        // itemised split. Pending ENRICHED items are told apart inside buildEnrichedEntry.
        when {
            tx.isPending ->
                buildEnrichedEntry(title, description, amount, tx, showCarbonFootprint, isSelected, label, cardValue, expectedMerchantGuid, reason, flagEnabled, section.dateAndTime)
            tx.transactionDisplayStyle == FeedMode.ENRICHED ->
                buildBasicEntry(amount, tx, showCarbonFootprint, isSelected, label, cardValue, expectedMerchantGuid, reason, flagEnabled, section.dateAndTime)
            split == null ->
                buildPlainEntry(title, description, amount, tx, showCarbonFootprint, isSelected, label, cardValue, expectedMerchantGuid, reason, flagEnabled, section.dateAndTime)
            else ->
                buildSplitEntry(split, amount, tx, showCarbonFootprint, isSelected, label, flagEnabled)
        }
    }

    // A section with no items produces no header row at all.
    if (entries.isEmpty()) return emptyList()

    val title = section.title
    // buildSectionTitle mentions the closing balance only when this string is not empty.
    val balance = MoneyFormat.formatDollarsOrEmpty(accountBalance)
    val dateItem = TransactionDateItem(title, balance, buildSectionTitle(title, balance), flagEnabled, section.dateAndTime)
    return listOf(dateItem) + entries
}

/**
 * Called only for pending transactions, whatever their display style.
 */
private fun buildEnrichedEntry(
    title: String,
    description: String,
    formattedAmount: String,
    transaction: Transaction,
    showCarbonFootprint: Boolean,
    isSelected: Boolean,
    label: String,
    cardValue: String,
    expectedMerchantGuid: String,
    reason: ReportReason?,
    flagEnabled: Boolean,
    calendar: Calendar
): BaseTransactionItem {
    // ENRICHED items take transaction.title and the full raw description instead of the split
    // lines. Here the linked card value goes to note and the caller's label to icon, while the
    // other branch uses label and note for these values.
    return if (transaction.transactionDisplayStyle == FeedMode.ENRICHED) {
        TransactionPendingEnrichedItem(
            id = transaction.id,
            title = transaction.title ?: "",
            description = transaction.description,
            amount = formattedAmount,
            subtitle = transaction.cardNumber,
            contentDescription = buildPendingDescription(transaction.title ?: "", transaction.description, transaction.amount, transaction.type, transaction.cardNumber, transaction.carbonFootprint),
            link = transaction.iconUrl,
            recurring = isFlagSet(transaction.hasTransactionDetails, flagEnabled),
            category = visibleOrNull(showCarbonFootprint, transaction.carbonFootprint),
            transfer = matchesFilter(transaction.canDisputeNotMe, transaction.canDisputeNotRight, transaction.merchantGuid, cardValue, expectedMerchantGuid, transaction.linkedCard?.value, flagEnabled, reason),
            secondaryText2 = transaction.merchantGuid,
            note = transaction.linkedCard?.value,
            icon = label,
            transactionDatePeriod = calendar,
            isSelected = isSelected,
            split = null
        )
    }
    else {
        TransactionPendingItem(
            id = transaction.id,
            title = title,
            description = description,
            amount = formattedAmount,
            subtitle = transaction.cardNumber,
            contentDescription = buildPendingDescription(title, transaction.description, transaction.amount, transaction.type, transaction.cardNumber, transaction.carbonFootprint),
            link = transaction.iconUrl,
            recurring = isFlagSet(transaction.hasTransactionDetails, flagEnabled),
            category = visibleOrNull(showCarbonFootprint, transaction.carbonFootprint),
            transfer = matchesFilter(transaction.canDisputeNotMe, transaction.canDisputeNotRight, transaction.merchantGuid, cardValue, expectedMerchantGuid, transaction.linkedCard?.value, flagEnabled, reason),
            secondaryText = transaction.merchantGuid,
            label = transaction.linkedCard?.value,
            note = label,
            transactionDatePeriod = calendar,
            isSelected = isSelected,
            split = null
        )
    }
}

/**
 * Used for posted ENRICHED items. The title comes from transaction.title and the whole description
 * is kept; unlike the pending text, the screen-reader text has no card number.
 */
private fun buildBasicEntry(
    formattedAmount: String,
    transaction: Transaction,
    showCarbonFootprint: Boolean,
    isSelected: Boolean,
    label: String,
    cardValue: String,
    expectedMerchantGuid: String,
    reason: ReportReason?,
    flagEnabled: Boolean,
    calendar: Calendar
): BaseTransactionItem {
    return TransactionEnrichedItem(
        id = transaction.id,
        title = transaction.title.orEmpty(),
        description = transaction.description,
        amount = formattedAmount,
        contentDescription = buildTransactionDescription(transaction.title.orEmpty(), transaction.description, transaction.amount, transaction.type, transaction.carbonFootprint),
        link = transaction.iconUrl,
        recurring = isFlagSet(transaction.hasTransactionDetails, flagEnabled),
        category = visibleOrNull(showCarbonFootprint, transaction.carbonFootprint),
        transfer = matchesFilter(transaction.canDisputeNotMe, transaction.canDisputeNotRight, transaction.merchantGuid, cardValue, expectedMerchantGuid, transaction.linkedCard?.value, flagEnabled, reason),
        secondaryText = transaction.merchantGuid,
        label = transaction.linkedCard?.value,
        note = label,
        transactionDatePeriod = calendar,
        isSelected = isSelected,
        split = null
    )
}

/**
 * Used for posted items that are not ENRICHED and have no itemised description. It uses the
 * first-line title and the remaining lines.
 */
private fun buildPlainEntry(
    title: String,
    description: String,
    formattedAmount: String,
    transaction: Transaction,
    showCarbonFootprint: Boolean,
    isSelected: Boolean,
    label: String,
    cardValue: String,
    expectedMerchantGuid: String,
    reason: ReportReason?,
    flagEnabled: Boolean,
    calendar: Calendar
): BaseTransactionItem {
    return TransactionItem(
        id = transaction.id,
        title = title,
        description = description,
        amount = formattedAmount,
        contentDescription = buildTransactionDescription(title, description, transaction.amount, transaction.type, transaction.carbonFootprint),
        link = transaction.iconUrl,
        recurring = isFlagSet(transaction.hasTransactionDetails, flagEnabled),
        category = visibleOrNull(showCarbonFootprint, transaction.carbonFootprint),
        transfer = matchesFilter(transaction.canDisputeNotMe, transaction.canDisputeNotRight, transaction.merchantGuid, cardValue, expectedMerchantGuid, transaction.linkedCard?.value, flagEnabled, reason),
        secondaryText = transaction.merchantGuid,
        label = transaction.linkedCard?.value,
        note = label,
        transactionDatePeriod = calendar,
        isSelected = isSelected,
        split = null
    )
}

/**
 * Itemised items carry no id and no dispute match. They start collapsed, with one screen-reader
 * text for the short description and one for the expanded extended description, which may be null.
 */
private fun buildSplitEntry(
    split: Transaction.ItemisedDescription,
    formattedAmount: String,
    transaction: Transaction,
    showCarbonFootprint: Boolean,
    isSelected: Boolean,
    label: String,
    flagEnabled: Boolean
): BaseTransactionItem {
    val payment = split.paymentDescription
    val short = split.shortDescription
    val carbonTransaction = transaction
    val extraInfo = carbonTransaction.extraInformation
    // carbonTransaction is the same object as transaction.
    return TransactionThirdPartyItem(
        title = payment,
        description = short,
        amount = formattedAmount,
        contentDescription = buildTransactionDescription(payment, short, carbonTransaction.amount, carbonTransaction.type, carbonTransaction.carbonFootprint),
        contentDescriptionExpanded = buildTransactionDescription(payment, extraInfo?.extendedDescription, carbonTransaction.amount, carbonTransaction.type, carbonTransaction.carbonFootprint),
        expanded = false,
        reference = split.reference,
        fromOrToAccount = split.fromOrToAccount,
        account = toSplitDetails(extraInfo),
        uri = carbonTransaction.iconUrl,
        bankFlag = isFlagSet(carbonTransaction.hasTransactionDetails, flagEnabled),
        secondaryReference = visibleOrNull(showCarbonFootprint, carbonTransaction.carbonFootprint),
        referenceDetail = carbonTransaction.linkedCard?.value,
        detail = label,
        isPayId = isSelected
    )
}

/**
 * Builds "transaction:  title, description, amount" and appends the carbon estimate, with a
 * leading space, when one is present.
 */
private fun buildTransactionDescription(
    title: String,
    description: String?,
    amount: BigDecimal,
    amountType: AmountType,
    carbonFootprint: String?
): String {
    val cleanTitle = title
    val cleanDescription = description?.let { it.expandAud() }
    // cleanDescription can be null here, so spaceOutDigits is used on a nullable receiver.
    val formattedDescription = cleanDescription.spaceOutDigits()
    val amount = describeAmount(amount, amountType)
    val carbonContent = buildString {
        carbonFootprint?.let {
            append(" Estimated  ${carbonFootprint.removeTildes().spaceOutAcronym("CO2")}")
        }
    }
    return "transaction:  $cleanTitle, $formattedDescription, $amount $carbonContent"
}

/**
 * Same as the posted text, plus an optional clause for the linked card. The description is never
 * null here.
 */
private fun buildPendingDescription(
    title: String,
    description: String,
    amount: BigDecimal,
    amountType: AmountType,
    cardNumber: String?,
    carbonFootprint: String?
): String {
    val cleanTitle = title
    val formattedDescription = description.expandAud().spaceOutDigits()
    val accountNumber = buildString {
        // The clause starts with a space, so it joins the amount directly in the final string.
        cardNumber?.let { append(" for linked  ${cardNumber.describeAccountNumber()}") }
    }
    val carbonContent = buildString {
        carbonFootprint?.let {
            append(" Estimated  ${carbonFootprint.removeTildes().spaceOutAcronym("CO2")}")
        }
    }

    val amount = describeAmount(amount, amountType)
    return "pending transaction:  $cleanTitle, $formattedDescription, $amount$accountNumber$carbonContent"
}

/**
 * Example: title T with an empty balance gives "transactions for  T, " with the trailing separator
 * kept.
 */
private fun buildSectionTitle(title: String, closingBalance: String): String {
    val leading = "transactions for  $title, "
    return buildString {
        append(leading)
        if (closingBalance.isNotEmpty()) {
            append("closing balance:  $closingBalance")
        }
    }
}

/**
 * Example: DEBIT 12.50 gives "debit  " followed by MoneyFormat.formatDollars(12.50).
 * NOT_APPLICABLE has no prefix.
 */
private fun describeAmount(amount: BigDecimal, amountType: AmountType): String {
    return when (amountType) {
        AmountType.DEBIT -> "debit  " + MoneyFormat.formatDollars(amount)
        AmountType.CREDIT -> "credit  " + MoneyFormat.formatDollars(amount)
        AmountType.NOT_APPLICABLE -> MoneyFormat.formatDollars(amount)
    }
}

/**
 * Debits are negated before signed formatting, so DEBIT 20 is passed to the formatter as -20.
 * Credits keep their sign, and NOT_APPLICABLE amounts are formatted without a sign.
 */
private fun formatSignedAmount(amount: BigDecimal, amountType: AmountType): String {
    return when (amountType) {
        AmountType.DEBIT -> MoneyFormat.formatSignedDollars(amount.negate())
        AmountType.CREDIT -> MoneyFormat.formatSignedDollars(amount)
        AmountType.NOT_APPLICABLE -> MoneyFormat.formatDollars(amount)
    }
}

/**
 * A null value counts as false.
 */
private fun isFlagSet(value: Boolean?, enabled: Boolean): Boolean =
    value == true && enabled

private fun visibleOrNull(visible: Boolean, value: String?): String? =
    if (visible) value else null

private fun hasZeroBalanceStart(transactions: List<Transaction>): Boolean {
    if (transactions.isEmpty()) return false
    val first = transactions.first()
    // compareTo ignores scale, so a running balance of 0.00 counts as zero, whereas equals would
    // treat it as different from BigDecimal.ZERO.
    return first.type == AmountType.NOT_APPLICABLE && first.runningBalance?.compareTo(BigDecimal.ZERO) == 0
}

/**
 * A null extraInformation gives no account details; otherwise each field is copied across one by
 * one.
 */
private fun toSplitDetails(extraInformation: Transaction.ExtraInformation?): TransactionThirdPartyItem.AccountInfo? {
    return extraInformation?.let {
        TransactionThirdPartyItem.AccountInfo(
            name = it.extendedDescription,
            bsb = it.endToEndPaymentIdentifier,
            isPrimary = it.showOskoReceipt,
            accountNumber = it.alias,
            balance = it.paymentCategory,
            type = it.schemeName,
            holderName = it.identification
        )
    }
}

/**
 * Kotlin's == on nullable values treats two nulls as equal, so a null cardValue matches a null
 * expectedCardValue. NOTRIGHT also needs the merchant GUIDs to match. A null reason, and any
 * reason other than these two, never matches.
 */
fun matchesFilter(
    canDisputeNotMe: Boolean?,
    canDisputeNotRight: Boolean?,
    merchantGuid: String?,
    cardValue: String?,
    expectedMerchantGuid: String?,
    expectedCardValue: String?,
    excluded: Boolean,
    reason: ReportReason?
): Boolean = when (reason) {
    ReportReason.NOTME ->
        canDisputeNotMe == true && cardValue == expectedCardValue && !excluded
    ReportReason.NOTRIGHT ->
        canDisputeNotRight == true && merchantGuid == expectedMerchantGuid && cardValue == expectedCardValue && !excluded
    else -> false
}
