package accessibility

import app.banking.BeldeBexProducts
import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb
import app.ui.util.describeDollars
import app.util.formatDollars

/**
 * Text read out by screen readers for a banking product: its name, BSB and account number, and the
 * available balance when there is one.
 */
fun BeldeBexProducts.Product.describe() = buildString {
    append(name)
    append(", ")
    append(bsb.describeBsb())
    append(", ")
    append(accountNumber.describeAccountNumber())
    val balance = availableBalance
    if (balance != null) {
        append(" available balance, ")
        append(balance.formatDollars().describeDollars())
    }
}
