/*
 * Turns accounts, billers, PayID aliases and bank payees into display items for transfer pickers.
 * It also flattens payee items into a list with optional letter headers. The join helpers build
 * both the visible identifier and a matching spoken description, and the payee mappers pass these
 * on as identifier and concatenatedContentDescription. Blank parts are dropped, so a missing BSB
 * or reference leaves no stray separator. groupByInitial needs its input already ordered by name,
 * because it compares each item only with the last header.
 */
package app.transfer.mapper

import app.accounttype.AccountTypeIcons
import solrenia.PayeeListItem
import payid.PayIdAliasAccount
import app.payments.model.Account
import app.payments.model.AccountDisplayItem
import app.payments.model.Biller
import app.payments.model.PayeeAccountDetails
import app.payments.model.PayeeDisplayItem
import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb
import app.ui.util.describeIdentifier
import app.ui.util.describeReferenceNumber
import app.ui.util.spaceOutDigits
import app.util.MoneyFormat

/**
 * Joins with a space when both parts are non-blank, otherwise returns the one non-blank part, or
 * null when both are null or blank. For example ("062", "1234") gives "062 1234" and (" ", "1234")
 * gives "1234".
 */
fun joinWords(first: String?, second: String?): String? = when {
    !first.isNullOrBlank() && !second.isNullOrBlank() -> "$first $second"
    first.isNullOrBlank() -> if (second.isNullOrBlank()) null else second
    else -> first
}

/**
 * Chooses parts the same way as joinWords, but passes each through its describe helper, joins with
 * a comma and a space, and returns an empty string instead of null.
 */
fun joinDisplayNames(bsbName: String?, accountNumberName: String?): String = when {
    !bsbName.isNullOrBlank() && !accountNumberName.isNullOrBlank() -> "${bsbName.describeBsb()}, ${accountNumberName.describeAccountNumber()}"
    !bsbName.isNullOrBlank() -> bsbName.describeBsb()
    !accountNumberName.isNullOrBlank() -> accountNumberName.describeAccountNumber()
    else -> ""
}

/**
 * Like joinWords but puts the second part first when both are present: ("REF", "CODE") gives "CODE
 * REF".
 */
fun joinWordsReversed(first: String?, second: String?): String? = when {
    !first.isNullOrBlank() && !second.isNullOrBlank() -> "$second $first"
    first.isNullOrBlank() -> if (second.isNullOrBlank()) null else second
    else -> first
}

/**
 * Uses the reversed order with the describe helpers. idName goes through describeIdentifier and
 * labelName through describeReferenceNumber, and the result is empty when both are blank.
 */
fun joinDisplayNamesReversed(labelName: String?, idName: String?): String = when {
    !labelName.isNullOrBlank() && !idName.isNullOrBlank() -> "${idName.describeIdentifier()} ${labelName.describeReferenceNumber()}"
    !labelName.isNullOrBlank() -> labelName.describeReferenceNumber()
    !idName.isNullOrBlank() -> idName.describeIdentifier()
    else -> ""
}

/**
 * The balance is formatted only when present, so a null balance stays null rather than showing as
 * zero.
 */
fun accountToItem(account: Account): AccountDisplayItem = AccountDisplayItem(
    number = account.number.display,
    bsb = account.bsb,
    name = account.name,
    balance = account.balance?.let { MoneyFormat.formatDollars(it) },
    icon = AccountTypeIcons.getAccountIcon(account.type),
    account = account,
)

/**
 * A non-empty nickname becomes the main name and the biller name moves to secondaryName; otherwise
 * secondaryName is null. A whitespace-only nickname still counts as present here, unlike the blank
 * checks in the join helpers.
 */
fun billerToItem(biller: Biller): PayeeDisplayItem = PayeeDisplayItem(
    name = biller.nickname.takeIf { !it.isNullOrEmpty() } ?: biller.name,
    secondaryName = biller.nickname.takeIf { !it.isNullOrEmpty() }?.let { biller.name },
    identifier = joinWordsReversed(biller.reference, biller.billerCode),
    payee = biller,
    concatenatedContentDescription = joinDisplayNamesReversed(biller.reference, biller.billerCode),
    payeeId = biller.id,
)

/**
 * The alias serves as identifier and as payeeId, and the spoken form spaces out its digits after a
 * fixed prefix.
 */
fun payIdPayeeToItem(payIdPayee: PayIdAliasAccount): PayeeDisplayItem = PayeeDisplayItem(
    name = payIdPayee.name,
    secondaryName = null,
    identifier = payIdPayee.alias,
    payee = payIdPayee,
    concatenatedContentDescription = "Pay ID, ${payIdPayee.alias.spaceOutDigits()}",
    payeeId = payIdPayee.alias,
)

/**
 * The payeeId comes from the payee's reference, not from the BSB or account number.
 */
fun payeeToItem(payee: PayeeAccountDetails): PayeeDisplayItem = PayeeDisplayItem(
    name = payee.name,
    secondaryName = null,
    identifier = joinWords(payee.bsb, payee.number.display),
    payee = payee,
    concatenatedContentDescription = joinDisplayNames(payee.bsb, payee.number.display),
    payeeId = payee.reference,
)

// Inserts a header item whenever the upper-cased first letter of the top row changes.
fun groupByInitial(payees: List<PayeeDisplayItem>, sectionHeadings: Boolean): List<PayeeListItem> {
    val result = mutableListOf<PayeeListItem>()
    // Starts as null, so the first item with a named initial always gets a header.
    var currentInitial: Char? = null
    for (payee in payees) {
        if (sectionHeadings) {
            // Names must be null or non-empty, since first() throws on an empty string. Letter
            // case is ignored, so ["alice", "Adam", "bob"] yields A, alice, Adam, B, bob.
            val initial = payee.name?.first()?.uppercaseChar()
            if (initial != currentInitial) {
                currentInitial = payee.name?.first()?.uppercaseChar()
                result.add(PayeeListItem.HeaderItem(currentInitial.toString()))
            }
        }
        // Every payee is added exactly once; when sectionHeadings is false the result is just the
        // items in input order.
        result.add(PayeeListItem.DisplayItemEntry(payee))
    }
    return result
}
