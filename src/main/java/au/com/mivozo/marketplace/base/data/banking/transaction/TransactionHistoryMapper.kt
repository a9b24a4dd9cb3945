/*
 * Converts transaction history responses into the app's domain model, and works out paging flags
 * and the first-window cache key from day offsets. mapDataToDomainTransactionHistory sends each
 * pending and posted item through mapToDomainTransaction, which hands the nested parts to the
 * private helpers. The caller computes the paging flags it stores, using canLoadMore and
 * isMinimumTransactionCountMet.
 */
package au.com.mivozo.marketplace.base.data.banking.transaction

import app.display.FeedMode
import app.datetime.parseToCalendar
import app.transactions3.AmountType
import app.transactions3.Transaction.ExtraInformation
import app.transactions3.Transaction.ItemisedDescription
import app.transactions3.Transaction.LinkedCard
import app.transactions3.TransactionHistory
import au.com.mivozo.marketplace.base.data.banking.transaction.model.Transaction
import au.com.mivozo.marketplace.base.data.banking.transaction.model.TransactionHistoryResponse
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import java.util.Locale

const val MINIMUM_ITEMS_TEN = 10
/**
 * This is the oldest day offset. canLoadMore treats a window starting here as the last one unless
 * a next-page token remains.
 */
const val MAX_TRANSACTION_DAYS = 180

// region Top Level mapping function
private const val INITIAL_TRANSACTION_START_DAY = 0
/**
 * With the start day these form the "07" key prefix, the same prefix the service's key builder
 * gives the 0 to 7 window when there is no token.
 */
private const val INITIAL_TRANSACTION_END_DAY = 7

private const val TRANSACTION_STYLE_STANDARD = "STANDARD"
private const val TRANSACTION_STYLE_REAL_TIME = "REALTIME"
private const val TRANSACTION_STYLE_ENRICHED = "ENRICHED"

/**
 * Null pending or posted lists become empty lists. Pending items get isPending true and posted
 * items false.
 */
internal fun mapDataToDomainTransactionHistory(
    transactionHistoryResponse: ResponseBody<TransactionHistoryResponse>,
    canLoadMore: Boolean,
    minimumItemsMet: Boolean
): TransactionHistory {
    return transactionHistoryResponse.mapAttributes {
        TransactionHistory(
            pendingTransactions = pendingTransactions
                ?.map { mapToDomainTransaction(it, true) } ?: emptyList(),
            postedTransactions = postedTransactions
                ?.map { mapToDomainTransaction(it, false) } ?: emptyList(),
            canLoadMore = canLoadMore,
            minimumItemsMet = minimumItemsMet
        )
    }
}

/**
 * This is true while the window starts before day 180. At the final 180 to 180 window it is true
 * only with a non-empty next-page token. For example, (91, 180, null) gives true and (180, 180,
 * null) gives false.
 */
internal fun canLoadMore(startDay: Int, endDay: Int, nextPageToken: String?): Boolean {
    return (startDay < MAX_TRANSACTION_DAYS) || (
        (startDay == MAX_TRANSACTION_DAYS) && (endDay == MAX_TRANSACTION_DAYS) &&
            (nextPageToken.isNullOrEmpty().not())
        )
}

/**
 * The count is what is already shown plus what this response added. For example, 4 shown and 6 new
 * gives 10, which meets the minimum, while 4 and 5 does not.
 */
@Suppress("MagicNumber")
internal fun isMinimumTransactionCountMet(currentCount: Int, itemsCount: Int): Boolean =
    (currentCount + itemsCount) >= 10

// endregion

// region Helpers
@Suppress("ComplexMethod", "MagicNumber")
private fun mapToDomainTransaction(transaction: Transaction, isPending: Boolean): app.transactions3.Transaction {
    // Most fields are copied as they are. The date string goes through parseToCalendar, and null
    // nested objects stay null.
    return app.transactions3.Transaction(
        id = transaction.id,
        cardNumber = transaction.cardNumber,
        amount = transaction.amount,
        description = transaction.description,
        dateAndTime = transaction.formattedDate.parseToCalendar(),
        type = mapToTransactionType(transaction.type),
        runningBalance = transaction.runningBalance,
        isPending = isPending,
        itemisedDescription = mapToItemisedDescription(transaction.itemisedDescription),
        extraInformation = mapToExtraTransactionInformation(transaction.extraInformation),
        iconUrl = transaction.iconUrl,
        title = transaction.title,
        subtitle = transaction.subtitle,
        transactionDisplayStyle = mapToTransactionDisplayStyle(transaction.style),
        hasTransactionDetails = transaction.hasTransactionDetails,
        carbonFootprint = transaction.carbonFootprint,
        canDisputeNotMe = transaction.canDisputeNotMe,
        canDisputeNotRight = transaction.canDisputeNotRight,
        merchantGuid = transaction.merchantGuid,
        linkedCard = transaction.linkedCard?.mapToDomainLinkedCard(),
    )
}

/**
 * The raw string must exactly match an AmountType value, so a null, differently cased or unknown
 * type falls back to NOT_APPLICABLE.
 */
private fun mapToTransactionType(type: String?): AmountType {
    return when (type) {
        AmountType.DEBIT.value -> AmountType.DEBIT
        AmountType.CREDIT.value -> AmountType.CREDIT
        AmountType.NOT_APPLICABLE.value -> AmountType.NOT_APPLICABLE
        else -> AmountType.NOT_APPLICABLE
    }
}

private fun mapToExtraTransactionInformation(
    information: Transaction.ExtraInformation?
): ExtraInformation? {
    // Null input gives null rather than an empty object.
    return information?.let {
        ExtraInformation(
            extendedDescription = information.extendedDescription,
            endToEndPaymentIdentifier = information.endToEndPaymentIdentifier,
            showOskoReceipt = information.showOskoReceipt,
            alias = information.alias,
            paymentCategory = information.paymentCategory,
            schemeName = information.schemeName,
            identification = information.identification
        )
    }
}

private fun mapToItemisedDescription(
    description: Transaction.ItemisedDescription?
): ItemisedDescription? {
    // The response's fromTo field becomes fromOrToAccount.
    return description?.let {
        ItemisedDescription(
            paymentDescription = description.paymentDescription,
            fromOrToAccount = description.fromTo,
            shortDescription = description.shortDescription,
            reference = description.reference,
        )
    }
}

private fun mapToTransactionDisplayStyle(
    style: String?
): FeedMode? {
    // Unlike the amount type, this match ignores case. A null or unknown style gives null rather
    // than a default mode.
    return when (style?.uppercase(Locale.ROOT)) {
        TRANSACTION_STYLE_STANDARD -> FeedMode.STANDARD
        TRANSACTION_STYLE_REAL_TIME -> FeedMode.REALTIME
        TRANSACTION_STYLE_ENRICHED -> FeedMode.ENRICHED
        else -> null
    }
}

private fun Transaction.LinkedCard.mapToDomainLinkedCard(): LinkedCard {
    return LinkedCard(
        value = id,
        display = maskedNumber
    )
}
// endregion

// region cache key creation
fun buildInitialTransactionsCacheKey(
    accountId: String?,
    cardNumber: String? = null,
    accountProxy: String? = null
): String {
    // accountId wins over cardNumber, and the identifier is empty only when both are null. An
    // empty accountId string is still used.
    val identifier = accountId ?: (cardNumber ?: "")
    // With accountId "A1" and no proxy the key is "07A1". A proxy goes between the prefix and the
    // identifier, so the identifier always ends the key.
    return "$INITIAL_TRANSACTION_START_DAY$INITIAL_TRANSACTION_END_DAY" + (accountProxy ?: "") + identifier
}
// endregion
