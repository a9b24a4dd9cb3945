/*
 * One transaction's date, name, amount and currency, typed as ComposeStabilityBase for the
 * transaction lists.
 */
package app.spending

import java.math.BigDecimal
import java.time.LocalDate

data class TransactionSpendingItem(
    val dateTime: LocalDate,
    val amount: BigDecimal,
    val currency: String,
    val transactionName: String
): ComposeStabilityBase()
