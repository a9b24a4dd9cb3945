/*
 * Turns a bank product into a list item for display, with a dash inserted into the BSB and the
 * available balance formatted as dollars. It also builds the screen-reader text from the name,
 * BSB, account number and balance, spoken in that order.
 */
package app.dallalin

import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb
import accessibility.describeDollars
import accounttype.toProductIcon
import banking.BankProducts
import app.selbezo.SelbeZoItem
import app.datetime.insertDashAfterThirdChar
import money.formatDollars
import money.formatDollarsOrEmpty

fun BankProducts.Product.toModel() =
    SelbeZoItem(
        id = id,
        name = name,
        bsb = bsb.insertDashAfterThirdChar(),
        accountNumber = accountNumber,
        icon = type.toProductIcon(),
        balance = availableBalance.formatDollarsOrEmpty(),
        accessibilityDescription = describe()
    )

// Text read out by screen readers for this product.
fun BankProducts.Product.describe() = buildString {

    append(name)
    append(", ")

    append(bsb.describeBsb())
    append(", ")

    append(accountNumber.describeAccountNumber())

    // The balance phrase is added only when a balance exists, so for a null balance the text ends
    // after the account number.
    val balance = availableBalance
    if (balance != null) {
        append(" available balance, ")
        append(balance.formatDollars().describeDollars())
    }
}
